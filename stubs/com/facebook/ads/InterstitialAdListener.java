/*
 * Stand-in for Facebook Audience Network's InterstitialAdListener. No ad network is reachable here:
 * nothing is displayed.
 */
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
