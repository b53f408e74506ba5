package com.google.firebase.iid;

/** Stand-in for Firebase instance ids: there is no Firebase server here, so there is no token. */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    /** The instance for this app. */
    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** The registration token, or null while there is none. */
    public String getToken() {
        return null;
    }
}
