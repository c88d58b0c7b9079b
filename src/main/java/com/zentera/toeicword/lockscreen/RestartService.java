/*
 * Restarts LockScreenService on request when the is_lock setting is on. onHandleIntent runs on the
 * IntentService worker thread, scans the running services and starts LockScreenService only if it
 * is not among them. If the scan throws, it starts the service anyway, since starting one that is
 * already running only delivers another command.
 */
package com.zentera.toeicword.lockscreen;

import android.app.ActivityManager;
import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

public class RestartService extends IntentService {

    public RestartService() {
        super("RestartService");
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        Log.e("RestartService", "onHandleIntent");
        // Setting writes is_lock to the "mydata" file, as LockScreenService reads it.
        SharedPreferences preferences = getSharedPreferences("mydata", MODE_PRIVATE);
        boolean isLock = preferences.getBoolean("is_lock", false);
        if (isLock) {
            try {
                boolean hasBeenRunning = false;
                ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                // Integer.MAX_VALUE requests every running service the system will report, so the
                // limit does not cut the list short. A match on the class name identifies
                // LockScreenService.
                for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                    if (LockScreenService.class.getName().equals(service.service.getClassName())) {
                        hasBeenRunning = true;
                        break;
                    }
                }
                if(!hasBeenRunning){
                    Log.e("RestartService", "startService");
                    Intent intent1 = new Intent(getApplicationContext(), LockScreenService.class);
                    getApplicationContext().startService(intent1);
                }
            } catch (Exception ex){
                Log.e("RestartService", "startService");
                Intent intent1 = new Intent(getApplicationContext(), LockScreenService.class);
                getApplicationContext().startService(intent1);
            }
        }
    }

}
