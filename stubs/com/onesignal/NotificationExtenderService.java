/*
 * Stand-in for OneSignal's NotificationExtenderService. No push service is reachable here: a notification
 * arrives as the Intent that starts the service, its launch URL in the "launchURL" extra.
 */
package com.onesignal;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class NotificationExtenderService extends Service {
    /**
     * Nothing is displayed here, so the answer (true: do not display) is not acted on.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        OSNotificationReceivedResult receivedResult = new OSNotificationReceivedResult();
        receivedResult.payload.launchURL = intent.getStringExtra("launchURL");
        onNotificationProcessing(receivedResult);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    protected abstract boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult);
}
