/*
 * Stand-in for Facebook Audience Network's InterstitialAd. No ad network is reachable here: a load
 * reports an error to the listener and nothing is ever loaded or shown.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The answer comes later on the main thread, as a network's would.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onError(this, AdError.NETWORK_ERROR);
            }
        });
    }

    /**
     * A destroyed ad tells its listener nothing more.
     */
    public void destroy() {
        adListener = null;
    }

    public boolean isAdLoaded() {
        return false;
    }

    /**
     * Nothing is ever loaded, so there is nothing to show.
     */
    public boolean show() {
        return false;
    }
}
