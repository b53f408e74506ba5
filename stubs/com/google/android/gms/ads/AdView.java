package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the Google Mobile Ads banner. There is no ad network here: every load fails, and
 * the failure reaches the listener on the main thread, as the real banner reports it.
 */
public class AdView extends View {
    private AdListener listener;
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // The request is ignored and every load reports no fill, where the real banner would fetch
        // an ad.
        mainThread.post(() -> {
            if (listener != null) {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public void resume() { }
    public void pause() { }
    public void destroy() { mainThread.removeCallbacksAndMessages(null); }
}
