// Stand-in for a library's state element (package unnamed), the type of ResumeState's saved slots.
package unnamed;

public class StateElement {
}
