/*
 * Clears the preferences so the home screen opens the intro, then runs two intro instances from
 * that intent. One is closed with Skip and must leave IS_DONE_INTRO unset. The other is stepped
 * with Next four times and closed with Done, and must store the flag. The R imported here is the
 * intro library's, because skip, next and done are that library's view ids.
 */
package com.zentera.toeicword;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.github.paolorotolo.appintro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 1, the intro: Done stores IS_DONE_INTRO in "mydata", Skip closes it without storing.
 */
@RunWith(RobolectricTestRunner.class)
public class IntroTest extends AppTestBase {

    @Test
    public void doneStoresTheIntroFlagAndSkipDoesNot() {
        prefs().edit().clear().commit();
        Intent intro = shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get()).getNextStartedActivity();
        IntroActivity skipped = Robolectric.buildActivity(IntroActivity.class, intro).setup().get();
        skipped.findViewById(R.id.skip).performClick();
        assertTrue(skipped.isFinishing());
        assertFalse(prefs().getBoolean("IS_DONE_INTRO", false));

        IntroActivity done = Robolectric.buildActivity(IntroActivity.class, intro).setup().get();
        // Four Next presses go from the first slide to the last before Done is pressed.
        for (int i = 0; i < 4; i++) {
            done.findViewById(R.id.next).performClick();
        }
        done.findViewById(R.id.done).performClick();
        assertTrue(done.isFinishing());
        assertTrue(prefs().getBoolean("IS_DONE_INTRO", false));
    }
}
