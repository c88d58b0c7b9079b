/*
 * Starts the launcher with cleared preferences and checks that it shows its buttons, opens
 * IntroActivity and starts RestartService. It then checks that a second launch with IS_DONE_INTRO
 * set does not open the intro. The screen's texts are gathered by walking the view tree and
 * printed, so running this test lists what the main screen shows.
 */
package com.zentera.toeicword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentera.toeicword.lockscreen.RestartService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: MyApplication, then the launcher MainActivity as Android creates them. Also the
 * README's start command, which prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppTestBase {

    @Test
    public void launcherShowsItsButtonsAndOpensTheIntroOnce() {
        // AppTestBase stores IS_DONE_INTRO before each test; clearing the preferences removes it
        // so the intro path runs.
        prefs().edit().clear().commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StringBuilder screen = new StringBuilder();
        collectTexts(main.getWindow().getDecorView(), screen);
        System.out.println("Main screen:\n" + screen);
        assertTrue(screen.toString().contains("Thoát"));
        assertEquals(IntroActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(RestartService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());

        prefs().edit().putBoolean("IS_DONE_INTRO", true).commit();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(again).getNextStartedActivity();
        // Another activity may still be started, so the test only rules out the intro.
        assertTrue(next == null || !next.getComponent().getClassName().equals(IntroActivity.class.getName()));
    }

    /**
     * Depth-first walk. A TextView with text, Buttons included, is added with a two-space indent,
     * then each ViewGroup's children are visited in index order.
     */
    private static void collectTexts(View view, StringBuilder out) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
