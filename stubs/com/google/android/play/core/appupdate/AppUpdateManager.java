// Stand-in for Play's in-app update manager and the store behind it. No store is reached: it offers an
// update only after a caller has put one on it with setAvailableUpdate.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import java.util.ArrayList;
import java.util.List;

public class AppUpdateManager {
    private static boolean available;
    private static int versionCode;
    private static int installStatus = InstallStatus.UNKNOWN;
    private static Integer flowOutcome;
    private static int reportedStatus;
    private final List<InstallStateUpdatedListener> listeners = new ArrayList<>();

    /**
     * Puts an update on the store: its version code, its install status, what the update flow answers
     * (an Activity result code; null cancels the flow) and the install status the download reports
     * after the flow answered RESULT_OK.
     */
    public static void setAvailableUpdate(int version, int status, Integer outcome, int reported) {
        available = true;
        versionCode = version;
        installStatus = status;
        flowOutcome = outcome;
        reportedStatus = reported;
    }

    public static void clearAvailableUpdate() {
        available = false;
        versionCode = 0;
        installStatus = InstallStatus.UNKNOWN;
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        TaskCompletionSource<AppUpdateInfo> source = new TaskCompletionSource<>();
        source.setResult(new AppUpdateInfo(versionCode, available
                ? UpdateAvailability.UPDATE_AVAILABLE
                : UpdateAvailability.UPDATE_NOT_AVAILABLE, installStatus));
        return source.getTask();
    }

    public void registerListener(InstallStateUpdatedListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(InstallStateUpdatedListener listener) {
        listeners.remove(listener);
    }

    public Task<Integer> startUpdateFlow(AppUpdateInfo info, Activity activity, AppUpdateOptions options) {
        TaskCompletionSource<Integer> source = new TaskCompletionSource<>();
        if (flowOutcome == null) {
            source.setCanceled();
            return source.getTask();
        }
        source.setResult(flowOutcome);
        if (flowOutcome == Activity.RESULT_OK) {
            // The download reports its outcome later, on the main thread.
            int status = reportedStatus;
            new Handler(Looper.getMainLooper()).post(() -> {
                installStatus = status;
                for (InstallStateUpdatedListener listener : new ArrayList<>(listeners)) {
                    listener.onStateUpdate(new InstallState(status));
                }
            });
        }
        return source.getTask();
    }

    public Task<Void> completeUpdate() {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        if (installStatus == InstallStatus.DOWNLOADED) {
            clearAvailableUpdate();
            source.setResult(null);
        } else {
            source.setException(new IllegalStateException("No downloaded update to install."));
        }
        return source.getTask();
    }
}
