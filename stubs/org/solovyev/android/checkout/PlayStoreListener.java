/*
 * Stand-in for Checkout's PlayStoreListener (org.solovyev.android:checkout). No store is reachable here:
 * purchases never change.
 */
package org.solovyev.android.checkout;

public interface PlayStoreListener {
    void onPurchasesChanged();
}
