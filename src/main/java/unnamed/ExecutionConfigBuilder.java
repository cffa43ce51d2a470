/*
 * Collects execution settings in public fields and builds an ExecutionConfig from them, requiring
 * execution and uiOrientation to be set first.
 */
package unnamed;

import java.util.List;

public final class ExecutionConfigBuilder {

    public Execution execution;
    public List hooks;
    public List arguments;
    public Boolean dryRun;
    public Display display;
    public List steps;
    public int uiOrientation;
    // Bit 0 is set once uiOrientation has been assigned
    public byte initBits;

    public final ExecutionConfig build() {
        // Requires initBits to equal exactly 1, so any other set bit also leads to the failure
        // branch.
        if (initBits == 1 && execution != null) {
            return new ExecutionConfig(execution, hooks, arguments, dryRun, display, steps, uiOrientation);
        } else {
            // Each missing property adds a space-prefixed name, e.g. " execution uiOrientation"
            // when neither is set.
            StringBuilder message = new StringBuilder();
            if (execution == null) {
                message.append(" execution");
            }
            if ((initBits & 1) == 0) {
                message.append(" uiOrientation");
            }
            Checks.fail(Messages.concat("Missing required properties:", message));
            return null;
        }
    }
}
