// Stand-in for Firebase's FirebaseOptions: the values an app is initialized with.
package com.google.firebase;

public final class FirebaseOptions {
    public final String applicationId;
    public final String apiKey;
    public final String databaseUrl;
    public final String gaTrackingId;
    public final String gcmSenderId;
    public final String storageBucket;
    public final String option7;
    public final String projectId;

    /**
     * This constructor is public and checks nothing, unlike Firebase, which builds options through
     * a Builder that rejects an empty application id.
     */
    public FirebaseOptions(String applicationId, String apiKey, String databaseUrl, String gaTrackingId,
            String gcmSenderId, String storageBucket, String option7, String projectId) {
        this.applicationId = applicationId;
        this.apiKey = apiKey;
        this.databaseUrl = databaseUrl;
        this.gaTrackingId = gaTrackingId;
        this.gcmSenderId = gcmSenderId;
        this.storageBucket = storageBucket;
        this.option7 = option7;
        this.projectId = projectId;
    }
}
