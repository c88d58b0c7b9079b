/*
 * Drives the lock-screen quiz through its entry points. RestartService starts LockScreenService,
 * and a screen-off broadcast raises the quiz overlay, which is held in the static
 * LockScreenReceiver.view. The tests also cover the overlay's buttons, phone states turned into
 * call events, and the quiz activity opened from the main screen. A @Before step makes agreement
 * the only favourite and clears the static overlay, lock and call flags, so each test starts from
 * the same state. Tests whose quiz starts background timer threads snapshot the thread set first
 * and hand it to assertClocksEnd, which releases the threads' held sleeps until they end.
 */
package com.zentera.toeicword.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;

import com.dradedex.toeicword.R;
import com.zentera.toeicword.AppTestBase;
import com.zentera.toeicword.HostShadows;
import com.zentera.toeicword.HostShadows.HeldSleep;
import com.zentera.toeicword.MainActivity;
import com.zentera.toeicword.practice.tool.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Job 14, the lock-screen quiz: RestartService, LockScreenService, the overlay, CallReceiver and
 * its call states, QuestionLockScreenActivity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostShadows.Wallpaper.class, HostShadows.HeldSleep.class})
public class LockScreenTest extends AppTestBase {
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void agreementIsTheOnlyFavouriteAndNoQuizOrCallIsOn() {
        // SQLite evaluates id = 3 to 1 or 0, so this stars agreement and unstars every other row,
        // which fixes the quiz question.
        db().getWritableDatabase().execSQL("update data set favorite = (id = 3)");
        ShadowSettings.setCanDrawOverlays(true);
        LockScreenReceiver.view = null;
        Constant.IS_LOCK_ON = CallReceiver.isCall = false;
        // lastState is set to idle by reflection so the first RINGING a test sends counts as a new
        // incoming call.
        ReflectionHelpers.setStaticField(PhonecallReceiver.class, "lastState", TelephonyManager.CALL_STATE_IDLE);
    }

    @Test
    public void lockOnRestartsTheServiceWhoseScreenOffQuizGoesOnTheRightAnswer() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // MainActivity's setup starts RestartService; running that intent while is_lock is unset
        // must start nothing.
        Intent restart = shadowOf(app).getNextStartedService();
        RestartService restarter = Robolectric.buildService(RestartService.class, restart).create().get();
        restarter.onHandleIntent(restart);
        assertNull(shadowOf(app).getNextStartedService());
        // A LockScreenService that was created and then destroyed must leave no screen-off
        // handling behind, so no overlay appears.
        Robolectric.buildService(LockScreenService.class).create().destroy();
        screenOff();
        assertNull(LockScreenReceiver.view);

        prefs().edit().putBoolean("is_lock", true).commit();
        // With is_lock now true, the same restart intent starts LockScreenService, whose
        // screen-off handling raises the overlay.
        restarter.onHandleIntent(restart);
        Intent lock = shadowOf(app).getNextStartedService();
        assertEquals(LockScreenService.class.getName(), lock.getComponent().getClassName());
        Robolectric.buildService(LockScreenService.class, lock).create();
        screenOff();
        View quiz = LockScreenReceiver.view;
        // The question button shows the only favourite followed by its part of speech.
        assertEquals("agreement (n)", ((Button) quiz.findViewById(R.id.question)).getText().toString());
        // A wrong tap relabels that button and keeps the same overlay up; only the right answer
        // removes it.
        answer(quiz, false).performClick();
        assertEquals("Đáp án sai", answer(quiz, false).getText().toString());
        assertSame(quiz, LockScreenReceiver.view);
        answer(quiz, true).performClick();
        // The removal is posted from another thread, 500 ms ahead.
        for (long end = System.nanoTime() + 10_000_000_000L; LockScreenReceiver.view != null && System.nanoTime() < end; ) {
            // Each pass moves the main looper's clock by 100 ms so the posted removal can run; the
            // 10 s wall-clock limit ends the wait and lets the null check fail instead of hanging.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNull(LockScreenReceiver.view);
    }

    @Test
    public void overlayButtonsAndCallsRemoveIt() throws InterruptedException {
        // Threads alive now are excluded later, so only the timers this test starts are waited on.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        LockScreenReceiver receiver = new LockScreenReceiver();
        Intent screenOff = new Intent(Intent.ACTION_SCREEN_OFF);
        receiver.onReceive(app, screenOff);
        View first = LockScreenReceiver.view;
        // A second screen-off while the overlay is up keeps the same view rather than adding
        // another.
        receiver.onReceive(app, screenOff);
        assertSame(first, LockScreenReceiver.view);
        // Reload swaps in a new overlay view; home then opens MainActivity and removes it.
        first.findViewById(R.id.ic_reload).performClick();
        assertNotSame(first, LockScreenReceiver.view);
        LockScreenReceiver.view.findViewById(R.id.ic_home).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(LockScreenReceiver.view);
        receiver.onReceive(app, screenOff);
        LockScreenReceiver.view.findViewById(R.id.ic_unlock).performClick();
        assertNull(LockScreenReceiver.view);

        receiver.onReceive(app, screenOff);
        // A ringing call sets the shared isCall flag and removes the overlay, and a screen-off
        // during the call raises none.
        new CallReceiver().onReceive(app, phoneState("RINGING", "0901"));
        assertTrue(CallReceiver.isCall);
        assertNull(LockScreenReceiver.view);
        receiver.onReceive(app, screenOff);
        assertNull(LockScreenReceiver.view);
        // The call ends with no overlay up: nothing to remove, and the quiz comes back after it.
        new CallReceiver().onReceive(app, phoneState("IDLE", null));
        assertFalse(CallReceiver.isCall);
        receiver.onReceive(app, screenOff);
        LockScreenReceiver.view.findViewById(R.id.ic_unlock).performClick();
        // The overlays shown above left timer threads running; each must finish once its sleeps
        // are released.
        assertClocksEnd(before, LockScreenReceiver.class);
    }

    @Test
    public void phoneStatesBecomeCallEvents() {
        final List<String> calls = new ArrayList<>();
        // The anonymous subclass records each call event as a short string, so the whole order of
        // events can be compared as one list.
        PhonecallReceiver receiver = new PhonecallReceiver() {
            protected void onIncomingCallStarted(Context ctx, String number, Date start) { calls.add("in " + number); }
            protected void onOutgoingCallStarted(Context ctx, String number, Date start) { calls.add("out"); }
            protected void onIncomingCallEnded(Context ctx, String number, Date start, Date end) { calls.add("in end"); }
            protected void onOutgoingCallEnded(Context ctx, String number, Date start, Date end) { calls.add("out end"); }
            protected void onMissedCall(Context ctx, String number, Date start) { calls.add("missed " + number); }
        };
        // Traced: RINGING gives in 0901, a repeated RINGING adds nothing, IDLE after ringing is a
        // missed call, RINGING again gives in 0901, OFFHOOK after ringing adds nothing, IDLE then
        // ends that incoming call, OFFHOOK from idle starts an outgoing call, and the last IDLE
        // ends it.
        for (String state : "RINGING RINGING IDLE RINGING OFFHOOK IDLE OFFHOOK IDLE".split(" ")) {
            receiver.onReceive(app, phoneState(state, "0901"));
        }
        assertEquals(Arrays.asList("in 0901", "missed 0901", "in 0901", "in end", "out", "out end"), calls);
    }

    @Test
    public void questionScreenFromMainStartsTheServiceAndClosesOnTheRightAnswer() throws InterruptedException {
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        QuestionLockScreenActivity quiz = launchFromMain(R.id.bt_lock_question);
        // The first service started from the main screen is discarded; the quiz screen's own start
        // must be the next one.
        shadowOf(app).getNextStartedService();
        assertEquals(LockScreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        View screen = quiz.getWindow().getDecorView();
        answer(screen, false).performClick();
        assertEquals("Đáp án sai", answer(screen, false).getText().toString());
        answer(screen, true).performClick();
        // The right answer finishes the activity, and its timer threads must then end.
        assertTrue(quiz.isFinishing());
        assertClocksEnd(before, QuestionLockScreenActivity.class);
    }

    /**
     * Wakes the clocks that owner started since before from their sleeps until they end.
     */
    static void assertClocksEnd(Set<Thread> before, Class<?> owner) throws InterruptedException {
        // One 10 s deadline covers all matching threads together, not each one in turn.
        long end = System.nanoTime() + 10_000_000_000L;
        for (Thread clock : Thread.getAllStackTraces().keySet()) {
            // A thread belongs to owner when it is new since the snapshot and some frame of its
            // stack names the owner class.
            if (!before.contains(clock) && Arrays.toString(clock.getStackTrace()).contains(owner.getName())) {
                while (clock.isAlive() && System.nanoTime() < end) {
                    // Each queued nap from HeldSleep carries a Semaphore that its sleeper waits
                    // on; releasing it ends that sleep, and the 100 ms poll keeps rechecking both
                    // the thread and the deadline.
                    Map.Entry<Long, Semaphore> nap = HeldSleep.naps.poll(100, TimeUnit.MILLISECONDS);
                    if (nap != null) {
                        nap.getValue().release();
                    }
                }
                // A thread still alive at the deadline fails the test.
                assertFalse(clock.isAlive());
            }
        }
    }

    void screenOff() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Idling the main looper delivers the broadcast to the registered receivers before the
        // caller asserts.
        ShadowLooper.idleMainLooper();
    }

    static Intent phoneState(String state, String number) {
        // The number extra may be null, as the IDLE cases pass it.
        return new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
    }

    static Button answer(View quiz, boolean right) {
        Button first = quiz.findViewById(R.id.btn_answer1);
        // The right choice is the button whose text is agreement's meaning. With two answer
        // buttons, the first is returned when its match equals right, and otherwise the second;
        // for example, asking for the wrong choice while the first button shows the meaning gives
        // btn_answer2.
        return "hợp đồng, sự thỏa thuận".equals(first.getText().toString()) == right ? first : (Button) quiz.findViewById(R.id.btn_answer2);
    }
}
