// Stand-in for a test runner library's execution config (package unnamed), built by ExecutionConfigBuilder.
package unnamed;

import java.util.List;

public class ExecutionConfig {
    public final Execution execution;
    public final List hooks;
    public final List arguments;
    public final Boolean dryRun;
    public final Display display;
    public final List steps;
    public final int uiOrientation;

    public ExecutionConfig(Execution execution, List hooks, List arguments, Boolean dryRun, Display display, List steps, int uiOrientation) {
        this.execution = execution;
        this.hooks = hooks;
        this.arguments = arguments;
        this.dryRun = dryRun;
        this.display = display;
        this.steps = steps;
        this.uiOrientation = uiOrientation;
    }
}
