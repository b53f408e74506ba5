/*
 * Handles instance ID token refreshes: it reads the current token, logs whether one exists and
 * hands it to sendRegistrationToServer.
 */
package com.garlato.kidsmath2;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIIDService";

    @Override
    public void onTokenRefresh() {
        // onTokenRefresh receives no token, so the new one is read from FirebaseInstanceId. It can
        // be null, which is why the log checks it.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        Log.d(TAG, "Refreshed token received: " + (refreshedToken != null));

        sendRegistrationToServer(refreshedToken);
    }

    private void sendRegistrationToServer(String refreshedToken) {
    }
}
