package com.google.ads.consent;

import android.content.Context;

/**
 * Stand-in for Google's consent information. There is no consent server here: an update
 * request fails and says so to the listener.
 */
public class ConsentInformation {
    private static final ConsentInformation INSTANCE = new ConsentInformation();

    /** The instance for this app. */
    public static ConsentInformation getInstance(Context context) {
        return INSTANCE;
    }

    /** Requests the consent status of the given publishers. */
    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        // This always fails, unlike Google's SDK, which asks its consent server.
        listener.onFailedToUpdateConsentInfo("No consent server is reachable here.");
    }
}
