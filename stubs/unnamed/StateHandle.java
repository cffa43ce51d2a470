// Stand-in for a library's state handle (package unnamed), the type of a ResumeState saved slot.
package unnamed;

public class StateHandle {
}
