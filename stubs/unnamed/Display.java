// Stand-in for a test runner library's display setting (package unnamed), held by ExecutionConfigBuilder.
package unnamed;

public class Display {
}
