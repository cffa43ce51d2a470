// Stand-in for a test runner library's execution setting (package unnamed), held by ExecutionConfigBuilder.
package unnamed;

public class Execution {
}
