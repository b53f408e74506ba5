package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the Google Mobile Ads entry point: there is no ad network to initialize here. */
public class MobileAds {
    public static void initialize(Context context, String appId) { }
}
