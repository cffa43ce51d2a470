/*
 * Tests the slideshow channel's file writing and answers, and the canonical-link rules of
 * PinhushAppLinkInbox, including peek, take and restore of its single pending delivery.
 */
package com.tordenex.tordenex_app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SlidesAndLinksTest {
    private static final String SLIDES = "com.tordenex.app/v2-slideshow";
    private static final String HOST = "https://app.deeplink.example/";
    private static final String UUID4 = "123e4567-e89b-42d3-a456-426614174000";

    @Test
    public void saveSlidesWritesNumberedFilesAndAnswersTheirPaths() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        byte[] one = {1, 2}, two = {3};
        // The byte arrays are passed in a list, as Flutter passes Dart byte lists.
        List<?> paths = (List<?>) Dart.call(activity, SLIDES, "saveSlides", Arrays.asList(one, two)).await();
        File first = new File((String) paths.get(0));
        assertEquals(Arrays.asList("slide-1.png", "slide-2.png"),
                Arrays.asList(first.getName(), new File((String) paths.get(1)).getName()));
        // The grandparent is the cache directory, so the files sit in a fresh folder one level
        // below it.
        assertEquals(activity.getCacheDir(), first.getParentFile().getParentFile());
        assertArrayEquals(two, Files.readAllBytes(new File((String) paths.get(1)).toPath()));
        // The second element is a String, so writing stops after slide-1 and the whole call
        // answers save_failed.
        assertEquals("error:save_failed",
                Dart.call(activity, SLIDES, "saveSlides", Arrays.asList(one, "not bytes")).await());
        // Not awaited, because an empty list is rejected synchronously before any thread starts.
        Dart empty = Dart.call(activity, SLIDES, "saveSlides", Collections.emptyList());
        assertEquals(Arrays.asList("error:invalid_arguments"), empty.answers);
        assertEquals("notImplemented", Dart.call(activity, SLIDES, "share", null).await());
    }

    @Test
    public void appLinkInboxKeepsOnlyCanonicalLinks() {
        PinhushAppLinkInbox inbox = new PinhushAppLinkInbox();
        String story = HOST + "finish-stories/" + UUID4;
        assertTrue(inbox.offer(story));
        // Rejected variants are an uppercase UUID, a trailing slash, an explicit port 443, the
        // http scheme, a short invite code, a query string, and a pinhush fragment with
        // challengeId first.
        for (String rejected : new String[]{
                HOST + "finish-stories/" + UUID4.toUpperCase(), HOST + "activities/" + UUID4 + "/",
                "https://app.deeplink.example:443/activities/" + UUID4, "http://app.deeplink.example/activities/" + UUID4,
                HOST + "invite/short", HOST + "activities/" + UUID4 + "?x=1",
                HOST + "connect/pinhush#challengeId=" + UUID4 + "&challenge=" + "a".repeat(43)}) {
            assertFalse(rejected, inbox.offer(rejected));
            // Restoring a rejected link while the story is pending leaves the story in place, as
            // the peek below shows.
            inbox.restorePendingDelivery(rejected);
        }
        // peek leaves the delivery pending, take removes it, and the next take gets null.
        assertEquals(story, inbox.peekPendingDelivery());
        assertEquals(story, inbox.takePendingDelivery());
        assertNull(inbox.takePendingDelivery());
        // Restoring into an empty inbox makes the link pending again.
        inbox.restorePendingDelivery(HOST + "activities/" + UUID4);
        assertEquals(HOST + "activities/" + UUID4, inbox.takePendingDelivery());
    }
}
