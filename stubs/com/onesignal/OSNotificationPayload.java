/*
 * Stand-in for OneSignal's OSNotificationPayload. No push service is reachable here.
 */
package com.onesignal;

public class OSNotificationPayload {
    public String launchURL;
}
