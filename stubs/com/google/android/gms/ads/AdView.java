/*
 * Stand-in for Google Mobile Ads' banner AdView, inflated from a layout. No ad network is reachable
 * here: a load fails, says so to the listener, and the view stays empty.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The answer comes later on the main thread, as a network's would.
     */
    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper())
                .post(() -> adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR));
    }
}
