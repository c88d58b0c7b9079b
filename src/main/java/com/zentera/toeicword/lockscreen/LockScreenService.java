/*
 * Keeps the lock-screen receiver alive in the background. On creation it can disable the keyguard
 * (IS_AUTO_UNLOCK) and, when is_lock is on, registers a LockScreenReceiver at runtime for screen
 * and boot broadcasts. START_STICKY asks the system to recreate the service after it is killed,
 * and onDestroy starts it again while is_lock remains on.
 */
package com.zentera.toeicword.lockscreen;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.IBinder;

public class LockScreenService extends Service {
    BroadcastReceiver lockReceiver;
    SharedPreferences preferences;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {

        preferences = getSharedPreferences("mydata", Context.MODE_PRIVATE);
        if (preferences.getBoolean("IS_AUTO_UNLOCK", false)) {
            KeyguardManager.KeyguardLock keyguardLock = ((KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE)).newKeyguardLock("IN");
            keyguardLock.disableKeyguard();
        }
        // Screen-off broadcasts reach only receivers registered at runtime, not ones declared in
        // the manifest, which is why the receiver lives inside this running service.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_BOOT_COMPLETED);
        preferences = getSharedPreferences("mydata", Context.MODE_PRIVATE);
        if (preferences.getBoolean("is_lock", false)) {
            lockReceiver = new LockScreenReceiver();
            registerReceiver(lockReceiver, filter);
        }
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Only registered when "is_lock" was on at creation.
        if (lockReceiver != null) unregisterReceiver(lockReceiver);
        // Re-reads is_lock at destroy time, so turning the setting off lets the service stop for
        // good; any failure to restart is ignored.
        if(preferences.getBoolean("is_lock",false)){
            try {
                Intent intent1 = new Intent(getApplicationContext(), LockScreenService.class);
                getApplicationContext().startService(intent1);
            } catch (Exception ex) {

            }
        }
        super.onDestroy();
    }
}
