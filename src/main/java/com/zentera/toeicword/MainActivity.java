/*
 * The launcher screen. Each home button is tied to a screen, and the word-notification toggle is
 * kept in the private "mydata" preferences and shown on bt_notify. Each time the screen is created
 * it opens IntroActivity until IS_DONE_INTRO is stored, and it starts RestartService. openScreen
 * maps the clicked view's id to an activity class and launches it with a SUBJECT extra.
 * notifyClick flips NOTIFY_ON, then starts NotifyService, then relabels the button. The two static
 * helpers check for and request the overlay permission for other screens.
 */
package com.zentera.toeicword;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.dradedex.toeicword.R;
import com.zentera.toeicword.lockscreen.QuestionLockScreenActivity;
import com.zentera.toeicword.lockscreen.RestartService;
import com.zentera.toeicword.notify.NotifyService;
import com.zentera.toeicword.practice.CategoryListActivity;
import com.zentera.toeicword.practice.FlipPractice;
import com.zentera.toeicword.practice.ListFavoWord;
import com.zentera.toeicword.practice.ListenPractice;
import com.zentera.toeicword.practice.LuyenNghePractice;
import com.zentera.toeicword.practice.Practice;
import com.zentera.toeicword.practice.TestActivity;
import com.zentera.toeicword.practice.tool.Constant;

/**
 * The home screen: one button for each part of the app. The intro is shown until its Done is
 * pressed, and the lock screen service is restarted when it is switched on.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Opened in onCreate. notifyClick and showNotifyState both read it, so they must not run
     * before onCreate.
     */
    SharedPreferences preferences;
    Button notifyButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        preferences = getSharedPreferences("mydata", MODE_PRIVATE);
        notifyButton = (Button) findViewById(R.id.bt_notify);
        // Labels the button from the stored flag, so the label is right after a restart; a missing
        // key counts as off.
        showNotifyState();
        // A missing key reads as false, so a fresh install or cleared data opens the intro on top
        // of this screen.
        if (!preferences.getBoolean(Constant.IS_DONE_INTRO, false)) {
            startActivity(new Intent(this, IntroActivity.class));
        }
        // Started on every creation of this screen, not only the first.
        startService(new Intent(this, RestartService.class));
    }

    /**
     * Click handler for the home buttons, chosen by view id. Any id not listed, such as bt_exit,
     * falls to the default and opens RemoveActivity.
     */
    public void openScreen(View view) {
        Class<?> screen;
        switch (view.getId()) {
            case R.id.bt_practice: screen = Practice.class; break;
            case R.id.bt_category: screen = CategoryListActivity.class; break;
            case R.id.bt_favorite: screen = ListFavoWord.class; break;
            case R.id.bt_flip: screen = FlipPractice.class; break;
            case R.id.bt_listen_loop: screen = ListenPractice.class; break;
            case R.id.bt_luyen_nghe: screen = LuyenNghePractice.class; break;
            case R.id.bt_test: screen = TestActivity.class; break;
            case R.id.bt_add_word: screen = AddWord.class; break;
            case R.id.bt_setting: screen = Setting.class; break;
            case R.id.bt_guide: screen = HelpActivity.class; break;
            case R.id.bt_about: screen = AboutActivity.class; break;
            case R.id.bt_banquyen: screen = BanquyenActivity.class; break;
            case R.id.bt_amoled: screen = AmoledActivity.class; break;
            case R.id.bt_recommend: screen = ActivityRecommend.class; break;
            case R.id.bt_lock_question: screen = QuestionLockScreenActivity.class; break;
            default: screen = RemoveActivity.class; break;
        }
        // Every target gets SUBJECT set to "favorite", not only TestActivity.
        Intent intent = new Intent(this, screen);
        // TestActivity reads its extras without a null check.
        intent.putExtra(Constant.SUBJECT, "favorite");
        startActivity(intent);
    }

    /**
     * Turns the word notification on or off; NotifyService then arms or cancels its alarm.
     */
    public void notifyClick(View view) {
        // Writes the negation of the current flag, which is false when absent. commit() writes
        // synchronously, so the new value is stored before NotifyService is started on the next
        // line.
        preferences.edit().putBoolean(Constant.NOTIFY_ON, !preferences.getBoolean(Constant.NOTIFY_ON, false)).commit();
        startService(new Intent(this, NotifyService.class));
        showNotifyState();
    }

    /**
     * Shows "Bật" when NOTIFY_ON is true and "Tắt" otherwise, including when the key was never
     * written.
     */
    void showNotifyState() {
        notifyButton.setText(preferences.getBoolean(Constant.NOTIFY_ON, false) ? "Thông báo từ: Bật" : "Thông báo từ: Tắt");
    }

    /**
     * Below API 23 (M) drawing over other apps needs no runtime grant, so this returns true; from
     * M on, Settings.canDrawOverlays answers.
     */
    public static boolean canDrawOverlayViews(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /**
     * Opens the system overlay-permission page for this package. Nothing here waits for the user's
     * choice, so canDrawOverlayViews must be asked again afterwards.
     */
    public static void requestOverlayDrawPermission(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())));
    }
}
