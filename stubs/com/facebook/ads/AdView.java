/*
 * Stand-in for Facebook Audience Network's banner AdView. No ad network is reachable here: a load
 * reports an error to the listener and the view stays empty.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View implements Ad {
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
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
}
