// Stand-in for the suspend function ResumeState belongs to (package unnamed), handed in as ResumeState's owner.
package unnamed;

import kotlin.coroutines.Continuation;

public interface SuspendStateMachine {
    Object resume(Object first, int flags, Object third, Continuation continuation);
}
