/*
 * Stand-in for Facebook Audience Network's AdError. No ad network is reachable here, so every load
 * ends in one.
 */
package com.facebook.ads;

public class AdError {
    static final AdError NETWORK_ERROR = new AdError("No ad network is reachable");

    private final String errorMessage;

    private AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
