/*
 * Stand-in for Facebook Audience Network's AdSettings. No ad network is reachable here.
 */
package com.facebook.ads;

public class AdSettings {
    /**
     * No ad network to tell, so the device is not recorded anywhere.
     */
    public static void addTestDevice(String deviceIdHash) {
    }
}
