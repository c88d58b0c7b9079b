/*
 * Stand-in for Facebook Audience Network's AdSize. No ad network is reachable here.
 */
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
