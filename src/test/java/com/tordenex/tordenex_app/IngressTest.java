/*
 * Drives MainActivity under Robolectric with launch intents, new intents and saved bundles, then
 * checks through Dart's helpers what reaches Flutter. It covers the data-saver flag, the
 * shared-tutorial inbox, the invite-link inbox, the saved-state generation rule, and launches from
 * recents or legacy business links. Each test asserts both the take answers and the announcements
 * the app sends on the channel.
 */
package com.tordenex.tordenex_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.PowerManager;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class IngressTest {
    private static final String TUTORIAL = "com.tordenex.app/shared-tutorial";
    private static final String INVITE = "com.tordenex.app/v2-invite-link";
    private static final String YOUTUBE = "https://www.youtube.com/watch?v=abc";
    private static final String CODE = "abcdefghijklmnopqrstuvwxyz012345";
    private static final String TOKEN = "abcdefghijklmnopqrstuvwxyz0123456789ABCDEFG";
    /**
     * The fragment lists challenge before challengeId. The same link with the order swapped is
     * rejected in SlidesAndLinksTest.
     */
    private static final String PINHUSH = "https://app.deeplink.example/connect/pinhush#challenge=" + TOKEN
            + "&challengeId=123e4567-e89b-42d3-a456-426614174000";

    private static MainActivity launch(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static Intent share(String text) {
        return new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
    }

    private static Object tutorial(MainActivity activity) throws InterruptedException {
        return Dart.take(activity, TUTORIAL, "takePendingTutorialUrl");
    }

    @Test
    public void dataSaverCountsBatterySaverOrRestrictedMeteredData() throws Exception {
        MainActivity activity = launch(new Intent());
        PowerManager power = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The sequence shows that with nothing set the answer is false. Power save alone gives
        // true. After power save is turned off, restricted background data alone gives true.
        assertEquals(false, Dart.take(activity, "tordenex/data_saver", "saving"));
        shadowOf(power).setIsPowerSaveMode(true);
        assertEquals(true, Dart.take(activity, "tordenex/data_saver", "saving"));
        shadowOf(power).setIsPowerSaveMode(false);
        shadowOf(connectivity).setRestrictBackgroundStatus(ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED);
        assertEquals(true, Dart.take(activity, "tordenex/data_saver", "saving"));
        shadowOf(connectivity).setDefaultNetworkActive(false); // not metered any more
        assertEquals(false, Dart.take(activity, "tordenex/data_saver", "saving"));
    }

    @Test
    public void sharedTutorialIsHandedOutOnceAndAnnouncedOnNewIntent() throws Exception {
        MainActivity activity = launch(share(YOUTUBE));
        // The first take hands out the shared link and the second gets null, so each delivery is
        // given out once.
        assertEquals(YOUTUBE, tutorial(activity));
        assertNull(tutorial(activity));
        // A VIEW intent on an existing activity is filed as a tutorial and announced. The launch
        // share was not announced, so exactly one message appears.
        activity.onNewIntent(Dart.view("https://player.vimeo.com/video/1"));
        assertEquals(Arrays.asList("sharedTutorialAvailable"), Dart.sent(activity, TUTORIAL));
        assertEquals("https://player.vimeo.com/video/1", tutorial(activity));
        activity.onNewIntent(share("https://example.com/not-a-tutorial"));
        // A share that is not a tutorial answers "" rather than null, which separates a rejected
        // delivery from no delivery at all.
        assertEquals("", tutorial(activity));
    }

    @Test
    public void pendingTutorialSurvivesRecreation() throws Exception {
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, share("https://vimeo.com/42")).setup();
        // Recreation goes through save and restore, so the pending link must come back from the
        // saved bundle.
        controller.recreate();
        assertEquals("https://vimeo.com/42", tutorial(controller.get()));
    }

    @Test
    public void inviteLinksAreFiledByKindAndTakenOnce() throws Exception {
        // The invite code is the path after /invite/, here 32 characters.
        MainActivity activity = launch(Dart.view("https://app.deeplink.example/invite/" + CODE));
        assertEquals(CODE, Dart.take(activity, INVITE, "takePendingInviteCode"));
        assertNull(Dart.take(activity, INVITE, "takePendingInviteCode"));
        activity.onNewIntent(Dart.view("https://app.deeplink.example/s/" + TOKEN));
        activity.onNewIntent(Dart.view(PINHUSH));
        // Two announcements for the two new intents. The launch link's code was taken by asking
        // and never announced.
        assertEquals(Arrays.asList("inviteLinkAvailable", "inviteLinkAvailable"), Dart.sent(activity, INVITE));
        // The public path is the raw path without scheme or host.
        assertEquals("/s/" + TOKEN, Dart.take(activity, INVITE, "takePendingPublicPath"));
        assertEquals(PINHUSH, Dart.take(activity, INVITE, "takePendingBrowserAuth"));
        assertNull(Dart.take(activity, INVITE, "takePendingBrowserAuth"));
        // Not canonical (trailing slash): no invite, the tutorial inbox gets a rejected delivery.
        activity.onNewIntent(Dart.view("https://app.deeplink.example/s/" + TOKEN + "/"));
        // Still two, so the non-canonical link was not announced.
        assertEquals(2, Dart.sent(activity, INVITE).size());
        assertNull(Dart.take(activity, INVITE, "takePendingPublicPath"));
        assertEquals("", tutorial(activity));
    }

    @Test
    public void savedStateOfThisGenerationIsRestoredAndOtherIsDropped() throws Exception {
        Bundle state = new Bundle();
        // The first key holds the pending tutorial and the second holds the generation marker that
        // V2SavedStatePolicy compares with "rust-works-v2".
        state.putString("tordenex.v2.pending_tutorial_url", YOUTUBE);
        state.putString("tordenex.v2.saved_state_generation", "rust-works-v2");
        Intent intent = share("https://vimeo.com/7");
        MainActivity current = Robolectric.buildActivity(MainActivity.class, intent).setup(state).get();
        // The launch intent counts as handled (no key), so the saved tutorial stays.
        assertEquals(YOUTUBE, tutorial(current));
        // With "v1", restore is false. Accept is then not-from-history and (no saved state or
        // restore), which is false, so the launch data is discarded and no tutorial is handed out.
        state.putString("tordenex.v2.saved_state_generation", "v1");
        MainActivity stale = Robolectric.buildActivity(MainActivity.class, intent).setup(state).get();
        assertNull(tutorial(stale));
        // A discarded launch intent is replaced by one with action MAIN.
        assertEquals(Intent.ACTION_MAIN, stale.getIntent().getAction());
    }

    @Test
    public void launchFromHistoryAndLegacyBusinessLinksAreNotReplayed() throws Exception {
        // The recents flag makes accept false even without saved state, so the shared link is
        // dropped and the intent becomes MAIN.
        MainActivity recents = launch(share(YOUTUBE).addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY));
        assertNull(tutorial(recents));
        assertEquals(Intent.ACTION_MAIN, recents.getIntent().getAction());
        // /business/acme lies under /business/, so the link is stripped from the intent and
        // nothing is filed.
        MainActivity business = launch(Dart.view("https://app.deeplink.example/business/acme"));
        assertNull(tutorial(business));
        assertNull(business.getIntent().getData());
        // The bare /business path matches too, and no message at all is sent to Dart.
        business.onNewIntent(Dart.view("https://app.deeplink.example/business"));
        assertEquals(Intent.ACTION_MAIN, business.getIntent().getAction());
        assertEquals(0, Dart.messenger(business).sentToDart.size());
        // Only /business and below: /businesses is an ordinary (rejected) VIEW link.
        business.onNewIntent(Dart.view("https://app.deeplink.example/businesses"));
        assertEquals("", tutorial(business));
    }
}
