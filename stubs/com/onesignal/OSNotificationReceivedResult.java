/*
 * Stand-in for OneSignal's OSNotificationReceivedResult. No push service is reachable here.
 */
package com.onesignal;

public class OSNotificationReceivedResult {
    public final OSNotificationPayload payload = new OSNotificationPayload();
}
