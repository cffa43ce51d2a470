/*
 * Checks incoming app link URLs against two accepted shapes and keeps the newest accepted one in a
 * single pending slot until it is taken. offer and restorePendingDelivery store a URL only when
 * acceptedUrl returns it, and a rejected value leaves the slot as it was. takePendingDelivery
 * reads and clears the slot, while peekPendingDelivery only reads it. acceptedUrl parses the text
 * with java.net.URI, tries the connect-link rule first and the content-path rule second. Each rule
 * rebuilds a canonical string and accepts only an exact match with the input.
 */
package com.tordenex.tordenex_app;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.regex.Matcher;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import unnamed.MatchGroups;
import unnamed.PatternHolder;
import unnamed.PatternMatch;

public final class PinhushAppLinkInbox {
    /**
     * Holds at most one URL, so an accepted URL replaces any earlier one that was not yet taken.
     */
    private String pendingDelivery;
    @Deprecated
    public static final int MAX_URL_LENGTH = 512;
    @Deprecated
    public static final String CHALLENGE_PREFIX = "challenge=";
    @Deprecated
    public static final String CHALLENGE_ID_PREFIX = "challengeId=";
    private static final Companion Companion = new Companion(null);
    private static final PatternHolder CHALLENGE = new PatternHolder("^[A-Za-z0-9_-]{43}$");
    /**
     * Matches a lowercase UUID whose version nibble is 4 and whose variant nibble is 8, 9, a or b,
     * for example "0f8fad5b-d9cb-469f-a165-70867728950e".
     */
    private static final PatternHolder CHALLENGE_ID = new PatternHolder("^[0-9a-f]{8}-[0-9a-f]{4}-4[0-9a-f]{3}-[89ab][0-9a-f]{3}-[0-9a-f]{12}$");
    /**
     * Requires exactly two path segments, with a non-empty second segment that has no slash, so
     * "/invite/abc/" and "/activities" both fail here.
     */
    private static final PatternHolder TORDENEX_CONTENT_PATH = new PatternHolder("^/(activities|finish-stories|s|invite)/([^/]+)$");
    /**
     * Content ids in the activities and finish-stories sections use the same UUID pattern as
     * challenge ids.
     */
    private static final PatternHolder CONTENT_ID = PinhushAppLinkInbox.CHALLENGE_ID;
    private static final PatternHolder SHARE_TOKEN = new PatternHolder("^[A-Za-z0-9_-]{43}$");
    private static final PatternHolder INVITATION_CODE = new PatternHolder("^[A-Za-z0-9_-]{32}$");
    
    public PinhushAppLinkInbox() {
        super();
    }
    
    /**
     * Returns whether the value was accepted; on false any URL already pending stays in place.
     */
    public final boolean offer(String value) {
        String accepted = acceptedUrl(value);
        if (accepted == null) {
            return false;
        }
        pendingDelivery = accepted;
        return true;
    }
    
    /**
     * Reads and clears the pending delivery.
     */
    public final String takePendingDelivery() {
        String pendingDelivery = this.pendingDelivery;
        this.pendingDelivery = null;
        return pendingDelivery;
    }
    
    /**
     * Restores a pending delivery, but only for an accepted URL.
     */
    public final void restorePendingDelivery(String value) {
        String accepted = acceptedUrl(value);
        if (accepted != null) {
            pendingDelivery = accepted;
        }
    }
    
    /**
     * Returns the pending URL, or null, without clearing it.
     */
    public final String peekPendingDelivery() {
        return pendingDelivery;
    }
    
    /**
     * Returns the URL if it is one of the supported canonical app links, else null.
     */
    private final String acceptedUrl(String value) {
        String accepted = null;
        // Null, empty and over-MAX_URL_LENGTH values are rejected before parsing.
        if (value != null && value.length() != 0 && value.length() <= MAX_URL_LENGTH) {
            URI uri;
            try {
                uri = new URI(value);
            } catch (URISyntaxException e) {
                return accepted;
            }
            // A null from the connect-link rule falls through to the content-path rule, so a URL
            // is accepted if either rule accepts it.
            accepted = acceptedPinhushUrl(value, uri);
            if (accepted == null) {
                return acceptedFinishStoryUrl(value, uri);
            }
        }
        return accepted;
    }
    
    private final String acceptedPinhushUrl(String value, URI uri) {
        // The URI must use https on the fixed host with no explicit port (getPort is -1), no user
        // info, this exact raw path and no query.
        if (Intrinsics.areEqual(uri.getScheme(), "https") && Intrinsics.areEqual(uri.getHost(), "app.deeplink.example") && uri.getPort() == -1
                && uri.getUserInfo() == null && Intrinsics.areEqual(uri.getRawPath(), "/connect/pinhush") && uri.getRawQuery() == null) {
            String rawFragment = uri.getRawFragment();
            if (rawFragment != null) {
                // The fragment must be exactly "challenge=...&challengeId=..."
                List parts = StringsKt.split(rawFragment, new char[]{'&'}, false, 0);
                // The order is fixed: "challengeId=...&challenge=..." fails the prefix checks, and
                // a third "&" part makes the size not 2.
                if (parts.size() == 2 && StringsKt.startsWith((String) parts.get(0), CHALLENGE_PREFIX, false)
                        && StringsKt.startsWith((String) parts.get(1), CHALLENGE_ID_PREFIX, false)) {
                    String challenge = StringsKt.removePrefix((String) parts.get(0), CHALLENGE_PREFIX);
                    String challengeId = StringsKt.removePrefix((String) parts.get(1), CHALLENGE_ID_PREFIX);
                    if (CHALLENGE.matches(challenge) && CHALLENGE_ID.matches(challengeId)) {
                        String canonical = "https://app.deeplink.example/connect/pinhush#challenge=" + challenge + "&challengeId=" + challengeId;
                        // Comparing with the rebuilt string rejects any spelling the URI parser
                        // still accepts, such as an uppercase scheme or host or a different
                        // encoding.
                        if (Intrinsics.areEqual(value, canonical)) {
                            return canonical;
                        }
                    }
                }
            }
        }
        return null;
    }
    
    private final String acceptedFinishStoryUrl(String value, URI uri) {
        // The same scheme, host, port and user-info rules apply as for the connect link, and
        // neither a query nor a fragment is allowed.
        if (Intrinsics.areEqual(uri.getScheme(), "https") && Intrinsics.areEqual(uri.getHost(), "app.deeplink.example") && uri.getPort() == -1
                && uri.getUserInfo() == null && uri.getRawQuery() == null && uri.getRawFragment() == null) {
            String rawPath = uri.getRawPath();
            if (rawPath != null) {
                Matcher matcher = TORDENEX_CONTENT_PATH.nativePattern.matcher(rawPath);
                PatternMatch match;
                if (!matcher.matches()) {
                    match = null;
                } else {
                    match = new PatternMatch(matcher, rawPath);
                }
                if (match != null) {
                    // groupValues is built lazily once.
                    if (match.groupValues == null) {
                        match.groupValues = new MatchGroups(match);
                    }
                    String section = (String) match.groupValues.get(1);
                    String id = (String) match.groupValues.get(2);
                    // Each section has its own identifier format
                    if ((!CollectionsKt.listOf(new String[]{"activities", "finish-stories"}).contains(section) || CONTENT_ID.matches(id))
                            && (!Intrinsics.areEqual(section, "s") || SHARE_TOKEN.matches(id)) && (!Intrinsics.areEqual(section, "invite") || INVITATION_CODE.matches(id))) {
                        // The section and id are placed back unchanged, so only the exact input
                        // text, without trailing slash or extra encoding, is accepted.
                        String canonical = "https://app.deeplink.example/" + section + "/" + id;
                        if (Intrinsics.areEqual(value, canonical)) {
                            return canonical;
                        }
                    }
                }
            }
        }
        return null;
    }
    
    /**
     * Exposes the static patterns through getters; the class keeps one private instance of it.
     */
    public static final class Companion {
        
        private Companion() {
            super();
        }
        
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
        
        public final PatternHolder getCHALLENGE() {
            return PinhushAppLinkInbox.CHALLENGE;
        }
        
        public final PatternHolder getCHALLENGE_ID() {
            return PinhushAppLinkInbox.CHALLENGE_ID;
        }
        
        public final PatternHolder getCONTENT_ID() {
            return PinhushAppLinkInbox.CONTENT_ID;
        }
        
        public final PatternHolder getINVITATION_CODE() {
            return PinhushAppLinkInbox.INVITATION_CODE;
        }
        
        public final PatternHolder getSHARE_TOKEN() {
            return PinhushAppLinkInbox.SHARE_TOKEN;
        }
        
        public final PatternHolder getTORDENEX_CONTENT_PATH() {
            return PinhushAppLinkInbox.TORDENEX_CONTENT_PATH;
        }
    }
}
