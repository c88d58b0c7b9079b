/*
 * Stand-in for Google Mobile Ads' InterstitialAd. No ad network is reachable here: a load fails,
 * says so to the listener, and nothing is ever loaded or shown.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    /**
     * No ad network to ask, so the unit is not needed.
     */
    public void setAdUnitId(String adUnitId) {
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

    public boolean isLoaded() {
        return false;
    }

    /**
     * Nothing is ever loaded, so there is nothing to show.
     */
    public void show() {
    }
}
