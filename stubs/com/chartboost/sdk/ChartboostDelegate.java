package com.chartboost.sdk;

/** Stand-in for Chartboost's delegate: told when an interstitial closes (none ever shows here). */
public abstract class ChartboostDelegate {
    public void didCloseInterstitial(String location) { }
}
