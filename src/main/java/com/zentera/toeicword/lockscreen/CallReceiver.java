/*
 * Tracks phone-call state for the lock-screen overlay. Each call start or end callback from
 * PhonecallReceiver updates the shared isCall flag and asks LockScreenReceiver to remove any
 * overlay being shown.
 */
package com.zentera.toeicword.lockscreen;

import android.content.Context;

import java.util.Date;

public class CallReceiver extends PhonecallReceiver {

    /**
     * LockScreenReceiver.onReceive reads this and adds no overlay while it is true; a missed call
     * resets it to false, just as an ended call does.
     */
    public static boolean isCall = false;

    @Override
    protected void onIncomingCallStarted(Context ctx, String number, Date start) {
        isCall = true;
        LockScreenReceiver.removeLockScreen();
    }

    @Override
    protected void onOutgoingCallStarted(Context ctx, String number, Date start) {
        isCall = true;
        LockScreenReceiver.removeLockScreen();
    }

    @Override
    protected void onIncomingCallEnded(Context ctx, String number, Date start, Date end) {
        isCall = false;
        LockScreenReceiver.removeLockScreen();
    }

    @Override
    protected void onOutgoingCallEnded(Context ctx, String number, Date start, Date end) {
        isCall = false;
        LockScreenReceiver.removeLockScreen();
    }

    @Override
    protected void onMissedCall(Context ctx, String number, Date start) {
        isCall = false;
        LockScreenReceiver.removeLockScreen();
    }
}
