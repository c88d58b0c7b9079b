/*
 * Stand-in for Google Mobile Ads' AdRequest. No ad network is reachable here, so a request always fails.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    public static class Builder {
        /**
         * No ad network to tell, so the device is not recorded anywhere.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
