/*
 * Drives Setting from its home button. Each switch is clicked and its preference key checked. The
 * services behind the lock, auto-unlock and small-window switches are followed through
 * Robolectric's queues of started and stopped services, and the interval buttons are checked
 * against "time_nhac_tu". The small-window switch is tried first without overlay permission, then
 * with it, by setting ShadowSettings.
 */
package com.zentera.toeicword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.SwitchCompat;
import android.widget.TextView;

import com.dradedex.toeicword.R;
import com.zentera.toeicword.lockscreen.LockScreenService;
import com.zentera.toeicword.practice.tool.Constant;
import com.zentera.toeicword.smallwindow.SmallWindowService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

/**
 * Job 12, Setting: switches, their services, the privacy link and the interval's floor.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingTest extends AppTestBase {
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void switchesStoreTheirKeysAndStartOrStopTheirServices() {
        Setting setting = launchFromMain(R.id.bt_setting);
        // ids and keys are parallel arrays: the switch at index i stores its checked state under
        // keys[i].
        int[] ids = {R.id.tbPhienAm, R.id.tbSpeak, R.id.tbPhatAm, R.id.tbColor, R.id.tbTuLoaiNhacTu, R.id.tbTuLoaiKhoaMH,
                R.id.tbSilent, R.id.tbAutoUnLock, R.id.tbLock};
        String[] keys = {"phien_am", "nhac_tu_speak", "phat_am", "color_mode", "tu_loai_nt", "tu_loai_kmh",
                Constant.SILENT_MODE, "IS_AUTO_UNLOCK", "is_lock"};
        for (int i = 0; i < ids.length; i++) {
            SwitchCompat sw = setting.findViewById(ids[i]);
            // Only the started services are cleared, each pass. After the loop, the started queue
            // holds only what the last click (tbLock) did, while the stopped queue still holds
            // stops from earlier clicks.
            shadowOf(app).clearStartedServices();
            sw.performClick();
            // The default passed is the opposite of the switch's state, so a missing key fails the
            // assertion.
            assertEquals(keys[i], sw.isChecked(), prefs().getBoolean(keys[i], !sw.isChecked()));
        }
        assertEquals(LockScreenService.class.getName(), nextStopped()); // auto-unlock restarts it
        // Starts were cleared before the lock click, so this start comes from turning the lock on.
        assertEquals(LockScreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // A second click turns the lock off; it must store false and stop LockScreenService.
        setting.findViewById(R.id.tbLock).performClick();
        assertFalse(prefs().getBoolean("is_lock", true));
        assertEquals(LockScreenService.class.getName(), nextStopped());

        SwitchCompat reminder = setting.findViewById(R.id.tbNhacTu);
        // Without overlay permission the click is refused: the switch stays off, no key is
        // written, and the system permission page opens.
        ShadowSettings.setCanDrawOverlays(false);
        reminder.performClick();
        assertFalse(reminder.isChecked() || prefs().contains("is_show_small_window"));
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).clearStartedServices();
        reminder.performClick();
        assertTrue(prefs().getBoolean("is_show_small_window", false));
        assertEquals(SmallWindowService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        reminder.performClick();
        assertFalse(prefs().getBoolean("is_show_small_window", true));
        assertEquals(SmallWindowService.class.getName(), nextStopped());

        setting.findViewById(R.id.tv_privacy).performClick();
        Intent privacy = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("http://sample-apps.example/privacy-policy/3000word/", privacy.getDataString());
    }

    @Test
    public void intervalGoesUpByOneAndNeverBelowOne() {
        // From 2, two presses of down would reach 0, but the value stops at 1, and the text shows
        // it as "1 s".
        prefs().edit().putInt("time_nhac_tu", 2).commit();
        Setting setting = launchFromMain(R.id.bt_setting);
        TextView time = setting.findViewById(R.id.time);
        setting.findViewById(R.id.downTime).performClick();
        setting.findViewById(R.id.downTime).performClick();
        assertEquals("1 s 1", time.getText() + "" + prefs().getInt("time_nhac_tu", 0));
        setting.findViewById(R.id.upTime).performClick();
        assertEquals("2 s 2", time.getText() + "" + prefs().getInt("time_nhac_tu", 0));
    }

    String nextStopped() {
        return shadowOf(app).getNextStoppedService().getComponent().getClassName();
    }
}
