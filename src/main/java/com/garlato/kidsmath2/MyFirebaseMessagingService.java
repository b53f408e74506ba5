package com.garlato.kidsmath2;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Objects;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void a(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.a());

        // requireNonNull makes a message whose b() is null throw NullPointerException here instead
        // of logging.
        Log.d(TAG, "Notification Message Body: " + Objects.requireNonNull(remoteMessage.b()).a());
    }
}
