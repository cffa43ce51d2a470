package com.tordenex.tordenex_app;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Decides whether a saved bundle and the launch intent are used. A launch from recents or a bundle
 * of another generation would replay an old intent, so neither is offered nor shown to Flutter.
 */
public final class V2SavedStatePolicy {
    public static final V2SavedStatePolicy INSTANCE = new V2SavedStatePolicy();
    private static final String GENERATION = "rust-works-v2";

    private V2SavedStatePolicy() {
    }

    public Decision decide(boolean hasSavedState, String savedGeneration, boolean launchedFromHistory) {
        boolean restore = hasSavedState && isCurrent(savedGeneration);
        boolean accept = !launchedFromHistory && (!hasSavedState || restore);
        return new Decision(restore, accept, !accept);
    }

    /** True only for the marker MainActivity.onSaveInstanceState writes. */
    public boolean isCurrent(String generation) {
        return GENERATION.equals(generation);
    }

    /** An https link on the inboxes' host whose path is /business or lies under /business/. */
    public boolean isLegacyBusinessUri(String dataString) {
        if (dataString == null) return false;
        URI uri;
        try {
            uri = new URI(dataString);
        } catch (URISyntaxException e) {
            return false;
        }
        String path = uri.getPath();
        return "https".equals(uri.getScheme()) && "app.deeplink.example".equals(uri.getHost())
                && path != null && (path.equals("/business") || path.startsWith("/business/"));
    }

    public static final class Decision {
        private final boolean restoreV2State;
        private final boolean acceptInitialIntent;
        private final boolean discardInitialIntentData;

        Decision(boolean restoreV2State, boolean acceptInitialIntent, boolean discardInitialIntentData) {
            this.restoreV2State = restoreV2State;
            this.acceptInitialIntent = acceptInitialIntent;
            this.discardInitialIntentData = discardInitialIntentData;
        }

        public boolean getRestoreV2State() {
            return restoreV2State;
        }

        public boolean getAcceptInitialIntent() {
            return acceptInitialIntent;
        }

        public boolean getDiscardInitialIntentData() {
            return discardInitialIntentData;
        }
    }
}
