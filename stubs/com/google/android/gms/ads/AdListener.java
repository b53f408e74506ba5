package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads listener. The app overrides either the short names
 * (a(int), b(), c(), a(), d()) or the full ones; each full one passes to its short one.
 */
public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) { a(errorCode); }
    public void onAdLoaded() { b(); }
    public void onAdClosed() { c(); }
    public void onAdOpened() { a(); }
    public void onAdLeftApplication() { d(); }

    public void a(int errorCode) { }
    public void b() { }
    public void c() { }
    public void a() { }
    public void d() { }
}
