/*
 * Checks the store-update method channel of MainActivity under Robolectric by calling channel
 * methods by name through Dart and comparing the answers. Whether any Play flow runs depends on
 * the install source that fromPlay writes into the shadow package manager. What a flow reports
 * depends on the update staged on AppUpdateManager. A flexible update passes through
 * startFlexibleUpdate, downloadedPlayUpdate and completeFlexibleUpdate, and each test checks that
 * every request is settled once.
 */
package com.tordenex.tordenex_app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.InstallStatus;

import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StoreUpdateBridgeTest {
    private static final String STORE = "com.tordenex.app/store-update";
    private ActivityController<MainActivity> app;

    @Before
    public void start() {
        // The update is staged through static calls on AppUpdateManager, so it is cleared before
        // the activity is built; otherwise an update staged by one test would still be there in
        // the next.
        AppUpdateManager.clearAvailableUpdate();
        app = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
    }

    private Object call(String method) throws InterruptedException {
        return Dart.call(app.get(), STORE, method, null).await();
    }

    /**
     * Records the Play Store package as installer, initiator and originator of com.tordenex.app,
     * which both installSource and the Play update methods go by.
     */
    private void fromPlay() {
        shadowOf(app.get().getPackageManager())
                .setInstallSourceInfo("com.tordenex.app", "com.android.vending", "com.android.vending");
    }

    @Test
    public void checkReportsTheStoreUpdateAndInstallSourceComesFromThePackageManager() throws Exception {
        // With nothing staged the check still answers a map, with updateAvailable false, and
        // installSource answers null until fromPlay runs.
        assertEquals(false, ((Map<?, ?>) call("checkStoreUpdate")).get("updateAvailable"));
        assertEquals(null, call("installSource"));
        // Stages version code 42; the last two arguments are an Activity result code and an
        // InstallStatus, the pair the outcome table below varies.
        AppUpdateManager.setAvailableUpdate(42, InstallStatus.PENDING, Activity.RESULT_OK, InstallStatus.DOWNLOADED);
        Map<?, ?> check = (Map<?, ?>) call("checkStoreUpdate");
        assertEquals(Arrays.asList(true, 42, "com.tordenex.app"),
                Arrays.asList(check.get("updateAvailable"), check.get("availableVersionCode"), check.get("applicationId")));
        fromPlay();
        assertEquals("com.android.vending", call("installSource"));
    }

    @Test
    public void flexibleUpdateDownloadsThenInstallsOnce() throws Exception {
        fromPlay();
        AppUpdateManager.setAvailableUpdate(42, InstallStatus.PENDING, Activity.RESULT_OK, InstallStatus.DOWNLOADED);
        assertEquals(null, call("downloadedPlayUpdate"));
        Dart update = Dart.call(app.get(), STORE, "startFlexibleUpdate", null);
        // While the first start waits for its download, a second start is answered at once with
        // PLAY_UPDATE_UNAVAILABLE instead of waiting behind it.
        assertEquals("error:PLAY_UPDATE_UNAVAILABLE", call("startFlexibleUpdate"));
        assertEquals(42, update.await());
        assertEquals(42, call("downloadedPlayUpdate"));
        // Once downloaded, a new start answers 42 at once; the first completion answers null and a
        // second fails with PLAY_UPDATE_INSTALL_FAILED.
        assertEquals(42, call("startFlexibleUpdate"));
        assertEquals(null, call("completeFlexibleUpdate"));
        assertEquals("error:PLAY_UPDATE_INSTALL_FAILED", call("completeFlexibleUpdate"));
    }

    @Test
    public void flowOutcomesSettleTheRequestOnce() throws Exception {
        fromPlay();
        assertEquals("error:PLAY_UPDATE_UNAVAILABLE", call("startFlexibleUpdate"));
        // Rows are result code, install status, expected answer: FAILED or RESULT_FIRST_USER
        // answers PLAY_UPDATE_UNAVAILABLE, while CANCELED, RESULT_CANCELED or a null result code
        // answers null.
        Object[][] outcomes = {{Activity.RESULT_OK, InstallStatus.FAILED, "error:PLAY_UPDATE_UNAVAILABLE"},
                {Activity.RESULT_OK, InstallStatus.CANCELED, null}, {Activity.RESULT_CANCELED, 0, null},
                {null, 0, null}, {Activity.RESULT_FIRST_USER, 0, "error:PLAY_UPDATE_UNAVAILABLE"}};
        for (Object[] outcome : outcomes) {
            AppUpdateManager.setAvailableUpdate(42, InstallStatus.PENDING, (Integer) outcome[0], (Integer) outcome[1]);
            assertEquals(Arrays.toString(outcome), outcome[2], call("startFlexibleUpdate"));
        }
        // A request still waiting for the download is settled with null when the engine goes.
        AppUpdateManager.setAvailableUpdate(42, InstallStatus.PENDING, Activity.RESULT_OK, InstallStatus.DOWNLOADED);
        Dart waiting = Dart.call(app.get(), STORE, "startFlexibleUpdate", null);
        app.pause().stop().destroy();
        // answers holds exactly one null, so destroying the activity settles the waiting call and
        // nothing answers it a second time.
        assertEquals(Arrays.asList((Object) null), waiting.answers);
    }

    @Test
    public void outsidePlayNothingIsStarted() throws Exception {
        // Even with an update already DOWNLOADED, an app not installed from Play reports no
        // downloaded version, and both start and complete answer PLAY_UPDATE_UNAVAILABLE.
        AppUpdateManager.setAvailableUpdate(42, InstallStatus.DOWNLOADED, Activity.RESULT_OK, InstallStatus.DOWNLOADED);
        assertEquals(null, call("downloadedPlayUpdate"));
        assertEquals("error:PLAY_UPDATE_UNAVAILABLE", call("startFlexibleUpdate"));
        assertEquals("error:PLAY_UPDATE_UNAVAILABLE", call("completeFlexibleUpdate"));
    }
}
