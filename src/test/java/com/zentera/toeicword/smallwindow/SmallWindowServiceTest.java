/*
 * Starts the floating word card from the settings toggle and follows it through one refresh, a tap
 * and closing from its notification. The HeldSleep shadow queues each sleep as its length and a
 * semaphore. The test reads the length, changes the database and preferences, then releases the
 * semaphore so the service's loop reads the new values. Services are not run by Robolectric, so
 * the started intent is built into a ServiceController by hand; later commands and the final
 * destroy go through the same controller.
 */
package com.zentera.toeicword.smallwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dradedex.toeicword.R;
import com.zentera.toeicword.AppTestBase;
import com.zentera.toeicword.Setting;
import com.zentera.toeicword.HostShadows.HeldSleep;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;

import java.util.Map;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Job 13, the floating word reminder: SmallWindowService's card, refresh, colour mode, tap and
 * notification.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HeldSleep.class)
public class SmallWindowServiceTest extends AppTestBase {

    @Test
    public void settingStartsACardThatRefreshesOpensItsWordAndClosesFromItsNotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // In SQLite a comparison yields 1 or 0, so only word 3 stays a favourite.
        db().getWritableDatabase().execSQL("update data set favorite = (id = 3)");
        // A time of 2 should give an 1800 ms nap; colour mode off selects the plain card
        // background.
        prefs().edit().putInt("time_nhac_tu", 2).putBoolean("color_mode", false).commit();
        // Naps left from earlier tests would be polled first, so the queue is emptied.
        HeldSleep.naps.clear();
        // RotateTask never ends: a thread of its own, not AsyncTask's one shared thread.
        ShadowPausedAsyncTask.overrideExecutor(task -> new Thread(task).start());
        // Overlay permission is granted so the toggle can start the service.
        ShadowSettings.setCanDrawOverlays(true);
        Setting setting = launchFromMain(R.id.bt_setting);
        setting.findViewById(R.id.tbNhacTu).performClick();
        // The first started service is dropped; the card is built from the second.
        shadowOf(app).getNextStartedService();
        ServiceController<SmallWindowService> controller = Robolectric.buildService(SmallWindowService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        View card = controller.get().rootView;
        assertTrue(card.isAttachedToWindow());
        // The word line joins word, part of speech and phonetic; the meaning line is the short
        // meaning.
        assertEquals("agreement (n) [əˈɡriːmənt]", text(card, R.id.word));
        assertEquals("hợp đồng, sự thỏa thuận", text(card, R.id.mean));
        assertEquals(R.drawable.small_window_background, shadowOf(card.getBackground()).getCreatedFromResId());
        card.performClick();
        // Tapping the card opens the word screen for the shown word, id 3.
        assertEquals(3, shadowOf(app).getNextStartedActivity().getIntExtra("Word_ID", 0));

        // Each turn sleeps 900 ms per unit of time_nhac_tu, read again, then shows a new word.
        Map.Entry<Long, Semaphore> nap = HeldSleep.naps.poll(10, TimeUnit.SECONDS);
        // 2 × 900 = 1800 ms.
        assertEquals(1800L, (long) nap.getKey());
        // Both changes are made while the loop is held, so the next turn picks word 9 and sleeps 3
        // × 900 = 2700 ms.
        db().getWritableDatabase().execSQL("update data set favorite = (id = 9)");
        prefs().edit().putInt("time_nhac_tu", 3).commit();
        nap.getValue().release();
        assertEquals(2700L, (long) HeldSleep.naps.poll(10, TimeUnit.SECONDS).getKey());
        // The card update is posted to the main thread, so the looper is idled before its text is
        // read.
        ShadowLooper.idleMainLooper();
        assertTrue(text(card, R.id.word).startsWith("budget"));

        NotificationManager notes = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification 3's content intent is replayed as start command 2, which should stop the
        // service.
        Intent close = shadowOf(shadowOf(notes).getNotification(3).contentIntent).getSavedIntent();
        controller.withIntent(close).startCommand(0, 2);
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        assertNull(shadowOf(notes).getNotification(3));
        // The default true shows that false was actually stored.
        assertFalse(prefs().getBoolean("is_show_small_window", true));
        controller.destroy();
        // Destroying the service takes the card off the window.
        assertFalse(card.isAttachedToWindow());
    }

    /**
     * Reads a TextView's text from the card by id.
     */
    static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }
}
