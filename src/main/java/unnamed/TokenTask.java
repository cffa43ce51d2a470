/*
 * Carries a token and, when run with kind 14, hands it to
 * TordenexMessagingService.runTokenDelivery. Other kinds are accepted at construction and throw
 * IllegalStateException only when run.
 */
package unnamed;

import com.tordenex.tordenex_app.TordenexMessagingService;

/** The app's token runnables, chosen by kind. */
public final class TokenTask implements Runnable {
    private final String token;
    private final int kind;

    public TokenTask(String token, int kind) {
        this.token = token;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 14) throw new IllegalStateException("Unknown task kind " + kind);
        TordenexMessagingService.runTokenDelivery(token);
    }
}
