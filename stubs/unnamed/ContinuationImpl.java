// Stand-in for the Kotlin coroutine continuation base (package unnamed), extended by ResumeState; hands on to kotlin-stdlib's.
package unnamed;

import kotlin.coroutines.Continuation;

public abstract class ContinuationImpl extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ContinuationImpl(Continuation completion) {
        super(completion);
    }
}
