/*
 * Every method here is empty, so the delegate is never called.
 */
package com.chartboost.sdk;

import android.app.Activity;

/** Stand-in for Chartboost: there is no ad network here, so it shows nothing and never calls the delegate. */
public class Chartboost {
    public static void setDelegate(ChartboostDelegate chartboostDelegate) { }

    public static void onStart(Activity activity) { }
    public static void onResume(Activity activity) { }
    public static void onPause(Activity activity) { }
    public static void onStop(Activity activity) { }
    public static void onDestroy(Activity activity) { }
}
