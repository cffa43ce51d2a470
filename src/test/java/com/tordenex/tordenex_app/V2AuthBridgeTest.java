/*
 * Checks googleSignIn on MainActivity's native auth channel against CredentialManager, whose
 * device account and cancel behaviour are set through static setters. Both settings are reset
 * before the activity is built, so no test sees another test's account. signIn puts the client id
 * under the given key, adds the nonce and challenge id, and returns the pending call; the tests
 * then read either its answers list or its await result.
 */
package com.tordenex.tordenex_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.credentials.CredentialManager;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class V2AuthBridgeTest {
    private static final String AUTH = "com.tordenex.app/v2-native-auth";
    /**
     * 64 lowercase hex characters; the bad-argument table derives an uppercase copy and a
     * 63-character copy from it, and both are refused.
     */
    private static final String NONCE = "0123456789abcdef".repeat(4);
    private static final String ID = "123e4567-e89b-42d3-a456-426614174000";
    private MainActivity activity;

    @Before
    public void start() {
        CredentialManager.setDeviceAccount(null);
        CredentialManager.setUserCancels(false);
        activity = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
    }

    private Dart signIn(String key, Object clientId, String nonce, String challengeId) {
        Map<String, Object> args = new HashMap<>();
        args.put(key, clientId);
        args.put("providerNonce", nonce);
        args.put("challengeId", challengeId);
        return Dart.call(activity, AUTH, "googleSignIn", args);
    }

    @Test
    public void signInAnswersTheAccountTokenForTheChallengeOneCallAtATime() throws Exception {
        CredentialManager.setDeviceAccount("Ada");
        // The first call is left pending, so the second call, made while the first runs, is
        // answered at once with error:in_progress.
        Dart first = signIn("serverClientId", "web.apps", NONCE, ID);
        assertEquals(Arrays.asList("error:in_progress"), signIn("serverClientId", "web.apps", NONCE, ID).answers);
        Map<?, ?> answer = (Map<?, ?>) first.await();
        assertEquals(ID, answer.get("challengeId"));
        assertEquals("Ada", answer.get("displayName"));
        // The payload is the second dot-separated segment of the id token, base64url-decoded; it
        // must carry the nonce and the server client id as aud.
        String claims = new String(Base64.getUrlDecoder().decode(
                ((String) answer.get("idToken")).split("\\.")[1]), StandardCharsets.UTF_8);
        assertTrue(claims, claims.contains(NONCE) && claims.contains("\"aud\":\"web.apps\""));
        // Falls back to clientId when serverClientId is no string.
        assertTrue(signIn("clientId", "other.apps", NONCE, ID).await() instanceof Map);
    }

    @Test
    public void badArgumentsNoAccountAndCancelAreToldApart() throws Exception {
        // Rows are client id, nonce, challenge id: an id with a space, an empty id or a
        // 513-character id, a malformed nonce, a non-UUID, or a null nonce or challenge id. Each
        // answers error:configuration rather than the error:failed that valid arguments get with
        // no account.
        Object[][] bad = {{"web apps", NONCE, ID}, {"", NONCE, ID}, {"x".repeat(513), NONCE, ID},
                {"web", NONCE.toUpperCase(), ID}, {"web", NONCE.substring(1), ID}, {"web", NONCE, "not-a-uuid"},
                {"web", null, ID}, {"web", NONCE, null}};
        for (Object[] args : bad) {
            assertEquals("error:configuration", signIn("serverClientId", args[0], (String) args[1], (String) args[2]).await());
        }
        // Without a Google account on the device the sign-in fails; a cancel answers null.
        assertEquals("error:failed", signIn("serverClientId", "web", NONCE, ID).await());
        CredentialManager.setUserCancels(true);
        assertEquals(null, signIn("serverClientId", "web", NONCE, ID).await());
    }
}
