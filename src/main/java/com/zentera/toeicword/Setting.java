/*
 * Settings screen that loads values from the private "mydata" SharedPreferences file into switches
 * and a reminder-interval counter, and commits each change as soon as the user makes it. onCreate
 * binds the views, reads each key with its default, sets the switches and only then attaches
 * listeners. A single SwitchClickListener type dispatches on view id. Most cases just store a
 * boolean, while the reminder, lock-screen and auto-unlock switches also start or stop
 * SmallWindowService or LockScreenService. The key strings are the only link to the code that
 * reads these settings, so renaming one orphans the stored value.
 */
package com.zentera.toeicword;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dradedex.toeicword.R;
import com.zentera.toeicword.lockscreen.LockScreenService;
import com.zentera.toeicword.practice.tool.Constant;
import com.zentera.toeicword.smallwindow.SmallWindowService;

public class Setting extends AppCompatActivity {
    /**
     * Both stay null until onCreate. The one editor is shared by every listener, and each change
     * is committed synchronously, so the value is on disk before any service is started or
     * stopped.
     */
    SharedPreferences preferences = null;
    SharedPreferences.Editor editor = null;

    /**
     * Bound in onCreate. silentSwitch has no matching boolean field; its state goes straight from
     * preferences to the view.
     */
    SwitchCompat
            reminderSwitch,
            phienAmSwitch,
            speakSwitch,
            lockSwitch,
            phatAmSwitch,
            colorSwitch,
            wordTypeReminderSwitch,
            wordTypeLockSwitch,
            silentSwitch,
            autoUnlockSwitch;

    Button upTimeButton, downTimeButton;
    TextView timeText;
    TextView privacyText;

    /**
     * Reminder interval, shown in seconds; SmallWindowService waits 900 ms per unit. The default
     * of 8 here and in the getInt call below must stay equal or a fresh install shows one value
     * and uses another.
     */
    int reminderTime = 8;
    /**
     * A snapshot of the stored values taken in onCreate. The click handler reads sw.isChecked()
     * instead, so these fields keep their loaded values after a tap.
     */
    boolean lockEnabled = false;
    boolean smallWindowEnabled = false;
    boolean phienAmEnabled = false;
    boolean speakEnabled = false;
    boolean phatAmEnabled = false;
    boolean colorModeEnabled = false;
    boolean wordTypeReminderEnabled = false;
    boolean wordTypeLockEnabled = false;
    boolean autoUnlockEnabled = false;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStatusBarColor exists only from API 21, and it takes effect only when translucent
        // status is cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.setting_notificationbar));
        }
        setContentView(R.layout.activity_setting);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar() is non-null here only because setSupportActionBar has just
        // installed the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Cài đặt");

        // The up arrow only finishes this screen, returning to whatever launched it rather than to
        // a fixed parent.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        reminderSwitch = (SwitchCompat) findViewById(R.id.tbNhacTu);
        phienAmSwitch = (SwitchCompat) findViewById(R.id.tbPhienAm);
        speakSwitch = (SwitchCompat) findViewById(R.id.tbSpeak);
        lockSwitch = (SwitchCompat) findViewById(R.id.tbLock);
        phatAmSwitch = (SwitchCompat) findViewById(R.id.tbPhatAm);
        colorSwitch = (SwitchCompat) findViewById(R.id.tbColor);
        wordTypeReminderSwitch = (SwitchCompat) findViewById(R.id.tbTuLoaiNhacTu);
        wordTypeLockSwitch = (SwitchCompat) findViewById(R.id.tbTuLoaiKhoaMH);

        upTimeButton = (Button) findViewById(R.id.upTime);
        downTimeButton = (Button) findViewById(R.id.downTime);
        timeText = (TextView) findViewById(R.id.time);

        silentSwitch = (SwitchCompat) findViewById(R.id.tbSilent);
        autoUnlockSwitch = (SwitchCompat) findViewById(R.id.tbAutoUnLock);

        preferences = getSharedPreferences("mydata", Context.MODE_PRIVATE);
        editor = preferences.edit();

        // A stored value wins over the default. With no stored value the label reads "8 s ".
        reminderTime = preferences.getInt("time_nhac_tu", 8);
        timeText.setText(reminderTime + " s ");

        upTimeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // There is no upper limit. Each tap commits and relabels at once, so 8 becomes 9
                // and the label shows "9 s ".
                reminderTime++;
                editor.putInt("time_nhac_tu", reminderTime);
                editor.commit();
                timeText.setText(reminderTime + " s ");
            }
        });

        downTimeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The lower limit is 1: at 2 a tap gives 1, and at 1 the tap does nothing.
                if (reminderTime >= 2) {
                    reminderTime--;
                    editor.putInt("time_nhac_tu", reminderTime);
                    editor.commit();
                    timeText.setText(reminderTime + " s ");
                }
            }
        });

        lockEnabled = preferences.getBoolean("is_lock", false);
        lockSwitch.setChecked(lockEnabled);

        smallWindowEnabled = preferences.getBoolean("is_show_small_window", false);
        reminderSwitch.setChecked(smallWindowEnabled);

        // The defaults differ by key. phien_am, color_mode, tu_loai_nt and tu_loai_kmh default to
        // true, and the rest to false. A reader that uses another default would disagree with the
        // switch on a fresh install.
        phienAmEnabled = preferences.getBoolean("phien_am", true);
        phienAmSwitch.setChecked(phienAmEnabled);

        speakEnabled = preferences.getBoolean("nhac_tu_speak", false);
        speakSwitch.setChecked(speakEnabled);

        phatAmEnabled = preferences.getBoolean("phat_am", false);
        phatAmSwitch.setChecked(phatAmEnabled);

        colorModeEnabled = preferences.getBoolean("color_mode", true);
        colorSwitch.setChecked(colorModeEnabled);

        autoUnlockEnabled = preferences.getBoolean("IS_AUTO_UNLOCK", false);
        autoUnlockSwitch.setChecked(autoUnlockEnabled);

        wordTypeReminderEnabled = preferences.getBoolean("tu_loai_nt", true);
        wordTypeReminderSwitch.setChecked(wordTypeReminderEnabled);

        wordTypeLockEnabled = preferences.getBoolean("tu_loai_kmh", true);
        wordTypeLockSwitch.setChecked(wordTypeLockEnabled);

        // This key comes from Constant.SILENT_MODE, whereas the others are string literals here.
        silentSwitch.setChecked(preferences.getBoolean(Constant.SILENT_MODE, false));

        privacyText = (TextView) findViewById(R.id.tv_privacy);

        // The one-argument fromHtml turns the br into a line break and underlines the second line
        // so it reads as a link.
        privacyText.setText(Html.fromHtml("Sample Apps<br><u>Chính sách bảo mật</u>"));

        privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://sample-apps.example/privacy-policy/3000word/"));
                startActivity(browserIntent);
            }
        });

        // Listeners are attached only after every setChecked above, and they are click listeners,
        // so loading the screen saves nothing. Each switch gets its own instance, but the class
        // holds no state, so one shared instance would behave the same.
        lockSwitch.setOnClickListener(new SwitchClickListener());
        reminderSwitch.setOnClickListener(new SwitchClickListener());
        phienAmSwitch.setOnClickListener(new SwitchClickListener());
        phatAmSwitch.setOnClickListener(new SwitchClickListener());
        colorSwitch.setOnClickListener(new SwitchClickListener());
        speakSwitch.setOnClickListener(new SwitchClickListener());
        wordTypeLockSwitch.setOnClickListener(new SwitchClickListener());
        wordTypeReminderSwitch.setOnClickListener(new SwitchClickListener());
        silentSwitch.setOnClickListener(new SwitchClickListener());
        autoUnlockSwitch.setOnClickListener(new SwitchClickListener());
    }

    public void goToHome(View v) {
        Intent intent = new Intent(this, MainActivity.class);
        // Closes an existing MainActivity and the activities above it, and starts the home screen
        // anew instead of stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * When a switch is tapped it toggles before onClick runs, so sw.isChecked() is already the new
     * state that each case stores.
     */
    final class SwitchClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The cast assumes the listener is attached only to SwitchCompat views. An id that
            // matches no case does nothing.
            SwitchCompat sw = (SwitchCompat) v;

            switch (sw.getId()) {
                case R.id.tbNhacTu: {
                    // Turning the reminder off stops SmallWindowService first, then stores false.
                    if (!sw.isChecked()) {
                        Intent service = new Intent(Setting.this.getApplicationContext(),
                                SmallWindowService.class);
                        service.putExtra("close", false);
                        stopService(service);

                        Toast.makeText(Setting.this.getApplicationContext(),
                                "Chế độ nhắc từ đã tắt", Toast.LENGTH_LONG).show();

                        editor.putBoolean("is_show_small_window", sw.isChecked());
                        editor.commit();
                    } else {
                        // Only when the overlay check passes is the service started and true
                        // stored. Otherwise nothing is written, so the stored value is unchanged.
                        if (MainActivity.canDrawOverlayViews(Setting.this)) {
                            Intent service = new Intent(Setting.this.getApplicationContext(),
                                    SmallWindowService.class);
                            service.putExtra("close", false);
                            Setting.this.getApplicationContext().startService(service);
                            Toast.makeText(Setting.this.getApplicationContext(),
                                    "Chế độ nhắc từ đã bật", Toast.LENGTH_LONG).show();

                            editor.putBoolean("is_show_small_window", sw.isChecked());
                            editor.commit();
                        } else {
                            // Ask for the overlay permission and leave the switch off until granted
                            MainActivity.requestOverlayDrawPermission(Setting.this);
                            sw.setChecked(false);
                        }
                    }
                    break;
                }
                // This case and the similar ones below only store the new state and touch no
                // service.
                case R.id.tbPhatAm: {
                    editor.putBoolean("phat_am", sw.isChecked());
                    editor.commit();

                    break;
                }
                case R.id.tbPhienAm: {
                    editor.putBoolean("phien_am", sw.isChecked());
                    editor.commit();

                    break;
                }
                case R.id.tbSpeak: {
                    editor.putBoolean("nhac_tu_speak", sw.isChecked());
                    editor.commit();

                    break;
                }
                case R.id.tbLock: {
                    // Switching on starts the lock screen service once is_lock is committed, since
                    // the service reads it when created.
                    if (!sw.isChecked()) {
                        // Turning the lock screen off stops LockScreenService before false is
                        // committed.
                        Intent service = new Intent(Setting.this.getApplicationContext(),
                                LockScreenService.class);
                        stopService(service);

                        Toast.makeText(Setting.this.getApplicationContext(),
                                "Chế độ khóa màn hình đã tắt", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(Setting.this.getApplicationContext(),
                                "Chế độ học trên khóa màn hình đã bật", Toast.LENGTH_LONG).show();
                    }
                    editor.putBoolean("is_lock", sw.isChecked());
                    editor.commit();
                    if (sw.isChecked()) {
                        Setting.this.getApplicationContext().startService(new Intent(
                                Setting.this.getApplicationContext(), LockScreenService.class));
                    }

                    break;
                }
                case R.id.tbColor: {
                    editor.putBoolean("color_mode", sw.isChecked());
                    editor.commit();

                    break;
                }

                case R.id.tbTuLoaiKhoaMH: {
                    editor.putBoolean("tu_loai_kmh", sw.isChecked());
                    editor.commit();
                    break;
                }

                case R.id.tbTuLoaiNhacTu: {
                    editor.putBoolean("tu_loai_nt", sw.isChecked());
                    editor.commit();
                    break;
                }

                case R.id.tbSilent: {
                    // Stored under the shared Constant.SILENT_MODE key, so it stays in step with
                    // other code that uses the constant.
                    editor.putBoolean(Constant.SILENT_MODE, sw.isChecked());
                    editor.commit();

                    break;
                }

                // The new value is committed before the service is stopped and started again. The
                // restart does not check is_lock.
                case R.id.tbAutoUnLock: {
                    editor.putBoolean("IS_AUTO_UNLOCK", sw.isChecked());
                    editor.commit();

                    // Restart the lock screen service so it picks up the new setting
                    Intent service = new Intent(Setting.this.getApplicationContext(),
                            LockScreenService.class);
                    stopService(service);
                    Setting.this.getApplicationContext().startService(service);
                    break;
                }
            }
        }
    }
}
