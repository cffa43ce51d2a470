package com.tordenex.tordenex_app;

import android.os.Handler;

import com.google.firebase.messaging.FirebaseMessagingService;

import unnamed.TokenTask;

public final class TordenexMessagingService extends FirebaseMessagingService {
    
    public TordenexMessagingService() {
        super();
    }
    
    public static void runTokenDelivery(String token) {
        deliverToken(token);
    }
    
    /**
     * deliverToken drops the token when no push channel is registered yet.
     */
    private static final void deliverToken(String token) {
        TordenexPushBridge.INSTANCE.deliverToken(token);
    }
    
    @Override
    public void onNewToken(String token) {
        // The bridge talks to Flutter, so the token is handed over on the main thread
        new Handler(getMainLooper()).post(new TokenTask(token, 14));
    }
}
