// Stand-in for a library's outcome value (package unnamed), passed through TaskDispatcher kind 24.
package unnamed;

public class Outcome {
}
