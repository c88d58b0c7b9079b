/*
 * Stand-in for Google Mobile Ads' AdListener. No ad network is reachable here: only onAdFailedToLoad
 * is ever called.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
