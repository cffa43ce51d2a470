// Stand-in for Play's AppUpdateInfo: what the store says about an update for this app.
package com.google.android.play.core.appupdate;

import com.google.android.play.core.install.model.UpdateAvailability;

public class AppUpdateInfo {
    private final int availableVersionCode;
    private final int updateAvailability;
    private final int installStatus;

    AppUpdateInfo(int availableVersionCode, int updateAvailability, int installStatus) {
        this.availableVersionCode = availableVersionCode;
        this.updateAvailability = updateAvailability;
        this.installStatus = installStatus;
    }

    public int availableVersionCode() {
        return availableVersionCode;
    }

    public int updateAvailability() {
        return updateAvailability;
    }

    public int installStatus() {
        return installStatus;
    }

    /** The stand-in store allows every update type for an available update. */
    public boolean isUpdateTypeAllowed(AppUpdateOptions options) {
        return updateAvailability == UpdateAvailability.UPDATE_AVAILABLE;
    }
}
