/*
 * Stand-in for Checkout's Billing (org.solovyev.android:checkout). No store is reachable here:
 * nothing is ever purchased.
 */
package org.solovyev.android.checkout;

import android.content.Context;

public class Billing {
    /**
     * The public key only verifies purchases and none ever come, so the configuration is never
     * asked for it.
     */
    public Billing(Context context, Configuration configuration) {
    }

    /**
     * Without a store the purchases never change, so the listener is never called.
     */
    public void addPlayStoreListener(PlayStoreListener playStoreListener) {
    }

    public interface Configuration {
        String getPublicKey();
    }

    public abstract static class DefaultConfiguration implements Configuration {
    }
}
