package com.google.ads.consent;

import android.content.Context;

/**
 * Stand-in for Google's consent information. There is no consent server here: an update
 * request fails and says so to the listener.
 */
public class ConsentInformation {
    private static final ConsentInformation INSTANCE = new ConsentInformation();

    /** The instance for this app. */
    public static ConsentInformation a(Context context) {
        return INSTANCE;
    }

    /** Requests the consent status of the given publishers. */
    public void a(String[] publisherIds, ConsentInfoUpdateListener listener) {
        listener.a("No consent server is reachable here.");
    }
}
