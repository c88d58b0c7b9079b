package com.zentera.toeicword;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.zentera.toeicword.database.MyDBHelper;
import com.zentera.toeicword.practice.tool.BackgroundSound;
import com.zentera.toeicword.practice.tool.Speak;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * Host set-up shared by the tests: each test gets the shipped database afresh, media files that
 * the host can "play", and the intro already done, so a test starts at the main screen.
 */
public abstract class AppTestBase {

    @Before
    public void freshApp() {
        // The app keeps these singletons in statics, which outlive a test's application.
        ReflectionHelpers.setStaticField(MyDBHelper.class, "instance", null);
        ReflectionHelpers.setStaticField(MyDBHelper.class, "database", null);
        ReflectionHelpers.setStaticField(Speak.class, "instance", null);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        prefs().edit().putBoolean("IS_DONE_INTRO", true).commit();
    }

    /**
     * Waits for the sound threads a test started: once it ends, the host forgets its media, and a
     * sound still opening would fall back to PlayGgAudio's download.
     */
    @After
    public void soundsOpened() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (Arrays.toString(thread.getStackTrace()).contains(BackgroundSound.class.getName())) {
                thread.join(10000);
            }
        }
    }

    /**
     * Collects, in order, the media each player is handed from now on; an asset shows as its offset.
     */
    protected static BlockingQueue<DataSource> playedSources() {
        BlockingQueue<DataSource> played = new LinkedBlockingQueue<>();
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(500, 0);
        });
        return played;
    }

    protected static android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("mydata", 0);
    }

    protected static MyDBHelper db() {
        return MyDBHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Presses a button of the main screen and returns the intent it started.
     */
    protected static Intent openFromMain(int buttonId) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(buttonId).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Presses a button of the main screen and creates the screen it opens.
     */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T launchFromMain(int buttonId) {
        Intent intent = openFromMain(buttonId);
        try {
            return (T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The button of the screen whose text is exactly text.
     */
    protected static Button button(Activity screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view instanceof Button && ((Button) view).getText().toString().equals(text)) {
                return (Button) view;
            }
        }
        throw new AssertionError(text);
    }
}
