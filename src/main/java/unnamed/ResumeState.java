/*
 * Holds the saved locals and label of a suspended SuspendStateMachine call, so the machine can
 * continue from where it stopped.
 */
package unnamed;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeState extends ContinuationImpl {
    public List L$0;
    public StateElement L$1;
    public StateHandle L$2;
    public List L$3;
    public StateElement L$4;
    public int I$0;
    public int I$1;
    public Object result;
    public int label;
    public final SuspendStateMachine owner;

    public ResumeState(SuspendStateMachine suspendStateMachine, Continuation continuation) {
        super(continuation);
        this.owner = suspendStateMachine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label before re-entering owner.resume with this object; Kotlin
        // suspend state machines check this bit to tell a resumption from a first call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.resume(null, 0, null, this);
    }
}
