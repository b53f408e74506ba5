package com.google.firebase.messaging;

import android.util.Log;

/** Stand-in for Firebase messaging: there is no Firebase server here, so a subscription is logged only. */
public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    /** The instance for this app. */
    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** Subscribes to a topic. */
    public void subscribeToTopic(String topic) {
        Log.d("FirebaseMessaging", "subscribe to " + topic);
    }
}
