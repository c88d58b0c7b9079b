/*
 * Checks the word notification: the main screen's toggle button starts NotifyService, the service
 * posts a favourite word only inside the configured hours, and a repeating alarm spreads the runs
 * across those hours. Both tests pin the default time zone with hourNow, so the service's current
 * hour is known and not about to turn, and an @After step restores the system zone. runService
 * takes the next started service intent, creates the service from it and checks that the service
 * stops itself.
 */
package com.zentera.toeicword.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;

import com.dradedex.toeicword.R;
import com.zentera.toeicword.AppTestBase;
import com.zentera.toeicword.MainActivity;
import com.zentera.toeicword.HostShadows;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.sql.Time;
import java.util.TimeZone;

/**
 * Job 15, the word notification: MainActivity's button, NotifyService's hours and alarm.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostShadows.Wallpaper.class)
public class NotifyServiceTest extends AppTestBase {
    final Application app = RuntimeEnvironment.getApplication();
    final NotificationManager notes = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

    @After
    public void systemTimeZone() {
        // hourNow changes the JVM-wide default zone, so it is reset to the system zone after each
        // test.
        TimeZone.setDefault(null);
    }

    @Test
    public void mainButtonShowsAWordAndArmsTheAlarmThenCancelsIt() {
        // Only agreement is starred, so the posted word and its id are fixed.
        db().getWritableDatabase().execSQL("update data set favorite = (id = 3)");
        int hour = hourNow();
        // A window from this hour to the next holds the current time, so a run must post a word.
        prefs().edit().putInt("notify_time_start", hour).putInt("notify_time_stop", hour + 1).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Starts from setup are dropped so that the next started service is the one the button
        // sends.
        shadowOf(app).clearStartedServices();
        Button button = main.findViewById(R.id.bt_notify);
        button.performClick();
        assertEquals("Thông báo từ: Bật", button.getText().toString());
        runService();
        // Id 1 is the notification the service posts; its tap intent carries the word's id.
        Notification note = shadowOf(notes).getNotification(1);
        assertEquals("hợp đồng, sự thỏa thuận", note.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(3, shadowOf(note.contentIntent).getSavedIntent().getIntExtra("Word_ID", 0));
        // For this one-hour window, the alarm repeats every 30 minutes.
        assertEquals(3_600_000 / 2, shadowOf(alarms).peekNextScheduledAlarm().interval);

        // A second tap turns notifications off, and running the service then leaves no alarm.
        button.performClick();
        assertEquals("Thông báo từ: Tắt", button.getText().toString());
        runService();
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
    }

    @Test
    public void aWordOnlyWithinTheHoursAndTheAlarmSpreadsTheRunsOverThem() {
        int hour = hourNow();
        // Four runs per window make each interval the window length divided by 4.
        prefs().edit().putBoolean("notify_on", true).putInt("notify_total", 4).commit();
        // The stop hour is left out; a start past the stop runs over midnight, an equal one all day.
        for (int[] w : new int[][]{{hour + 1, hour + 5, 4}, {hour - 2, hour, 2}, {hour + 1, hour, 23}, {hour, hour, 24}}) {
            // Each row is start, stop and window hours. For example, {hour + 1, hour + 5, 4}
            // excludes now and repeats every 3_600_000 * 4 / 4 ms, one hour. {hour + 1, hour, 23}
            // excludes now too, because the current hour is the left-out stop. Only {hour, hour,
            // 24} posts.
            prefs().edit().putInt("notify_time_start", w[0]).putInt("notify_time_stop", w[1]).commit();
            Robolectric.buildService(NotifyService.class).create();
            assertEquals(w[2] == 24, shadowOf(notes).getNotification(1) != null);
            // Each creation leaves a single alarm, so a new alarm replaces the one before it.
            assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
            assertEquals(3_600_000L * w[2] / 4, shadowOf(alarms).peekNextScheduledAlarm().interval);
        }
    }

    void runService() {
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(NotifyService.class.getName(), start.getComponent().getClassName());
        assertTrue(shadowOf(Robolectric.buildService(NotifyService.class, start).create().get()).isStoppedBySelf());
    }

    /** NotifyService reads the hour in the default time zone: one keeping the minute off the hour's turn. */
    static int hourNow() {
        // Minutes since the epoch modulo 60 give the UTC minute. For example, at minute 50 the
        // GMT+00:30 zone reads minute 20, so the local minute always lies between 15 and 44 and
        // the hour cannot turn for at least 15 minutes.
        long minute = System.currentTimeMillis() / 60_000 % 60;
        TimeZone.setDefault(TimeZone.getTimeZone(minute >= 15 && minute < 45 ? "GMT" : "GMT+00:30"));
        // Time.getHours reads the hour in the default zone just set.
        return new Time(System.currentTimeMillis()).getHours();
    }
}
