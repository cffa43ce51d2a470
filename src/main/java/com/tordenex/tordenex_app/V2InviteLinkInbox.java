package com.tordenex.tordenex_app;

import java.net.URI;

/**
 * Files accepted app links by kind: invite codes, pinhush browser-auth links and public paths.
 * Each kind keeps its newest link until taken.
 */
public final class V2InviteLinkInbox {
    private static final String INVITE_PREFIX = "/invite/";
    private final PinhushAppLinkInbox links = new PinhushAppLinkInbox();
    private String pendingCode;
    private String pendingPublicPath;
    private String pendingBrowserAuth;

    /** Returns false and changes nothing when the link is not a canonical app link. */
    public boolean offer(String dataString) {
        if (!links.offer(dataString)) return false;
        String link = links.takePendingDelivery();
        String path = URI.create(link).getRawPath();
        if (path.startsWith(INVITE_PREFIX)) {
            pendingCode = path.substring(INVITE_PREFIX.length());
        } else if (path.equals("/connect/pinhush")) {
            pendingBrowserAuth = link;
        } else {
            pendingPublicPath = path;
        }
        return true;
    }

    public String takePendingCode() {
        String value = pendingCode;
        pendingCode = null;
        return value;
    }

    public String takePendingPublicPath() {
        String value = pendingPublicPath;
        pendingPublicPath = null;
        return value;
    }

    public String takePendingBrowserAuth() {
        String value = pendingBrowserAuth;
        pendingBrowserAuth = null;
        return value;
    }
}
