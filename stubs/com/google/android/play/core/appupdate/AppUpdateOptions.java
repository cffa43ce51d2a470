// Stand-in for Play's AppUpdateOptions: the update type a flow is started with.
package com.google.android.play.core.appupdate;

public class AppUpdateOptions {
    final int appUpdateType;

    private AppUpdateOptions(int appUpdateType) {
        this.appUpdateType = appUpdateType;
    }

    public static AppUpdateOptions defaultOptions(int appUpdateType) {
        return new AppUpdateOptions(appUpdateType);
    }
}
