/*
 * Drives the word screen under Robolectric against the app database and preferences that
 * AppTestBase provides. The screen is reached from the favourites list, or built directly with a
 * "Word_ID" extra. The tests then check the phonetic text, the meaning HTML, automatic speaking,
 * the star toggle, the speech check, prev/next navigation and silent mode. Robolectric starts
 * nothing by itself, so a started intent is read back from the shadow and built by hand. Playback
 * is judged by reading the player inside the shared Speak instance, so each check idles the main
 * looper first.
 */
package com.zentera.toeicword.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.speech.RecognizerIntent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;

import com.dradedex.toeicword.R;
import com.zentera.toeicword.AppTestBase;
import com.zentera.toeicword.practice.tool.Constant;
import com.zentera.toeicword.practice.tool.Speak;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Job 6, the word screen: meaning, star, listen, silent mode, prev/next and the speech check.
 */
@RunWith(RobolectricTestRunner.class)
public class WordActivityTest extends AppTestBase {

    @Test
    public void showsTheTappedWordSpeaksItStarsAndChecksSpeech() {
        // The favourites screen is opened the way a user would open it; tapping row 0 only records
        // an intent for WordActivity, which the next line replays.
        ListFavoWord favourites = launchFromMain(R.id.bt_favorite);
        ((ListView) favourites.findViewById(R.id.word_list)).performItemClick(null, 0, 0);
        WordActivity screen = Robolectric.buildActivity(WordActivity.class, shadowOf(favourites).getNextStartedActivity()).setup().get();
        assertEquals("[əˈɡriːmənt]", ((Button) screen.findViewById(R.id.phonetic)).getText().toString());
        // The meaning is shown through loadDataWithBaseURL, so the shadow keeps the last HTML
        // given to the WebView; the message argument prints that HTML when the check fails.
        String html = shadowOf((WebView) screen.findViewById(R.id.mean)).getLastLoadDataWithBaseURL().data;
        // The short meaning, the bold part of speech, the &rsaquo; sense line and each example
        // with its black translation line must all appear in the rendered markup.
        assertTrue(html, html.contains("hợp đồng, sự thỏa thuận") && html.contains("<b>danh từ</b>")
                && html.contains("&rsaquo;sự đồng ý, sự thỏa thuận") && html.contains("<li>the two companies signed an agreement</li>"
                + "<li><font color = 'black'> hai công ty đã ký một hợp đồng</font></li>"));
        // Silent mode is off by default, so opening the screen speaks the word without a tap.
        assertTrue(speaking());

        // The word came from the favourites list, so one tap on the star unstars it and its row
        // (id 3) then reads 0.
        screen.findViewById(R.id.btn_star).performClick();
        assertEquals(0, db().getWordById(3).favorite);

        button(screen, "Nói").performClick();
        // The button asks for a result, so the recognizer intent comes from the for-result queue
        // rather than the plain started-activity one.
        Intent ask = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, ask.getAction());
        // receiveResult hands the recognizer's list back to the screen; an exact match shows the
        // success toast.
        shadowOf(screen).receiveResult(ask, Activity.RESULT_OK, heard("agreement"));
        assertEquals("Phát âm đúng", ShadowToast.getTextOfLatestToast());
        // A longer word that merely contains the target is rejected, and the toast quotes what was
        // heard.
        shadowOf(screen).receiveResult(ask, Activity.RESULT_OK, heard("agreements"));
        assertEquals("Không phải là agreements", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nextWrapsAfterTheLastWordAndPrevStopsAtTheFirst() {
        // Next from 38 opens 39, and next from 39 wraps to 1, so 39 is the last id. Prev from 39
        // goes back to 38.
        assertEquals(39, opened(open(38), "Sau"));
        assertEquals(1, opened(open(39), "Sau"));
        assertEquals(38, opened(open(39), "Trước"));
        WordActivity first = open(1);
        button(first, "Trước").performClick();
        // On the first word, prev starts nothing, so no intent is queued.
        assertNull(shadowOf(first).getNextStartedActivity());
    }

    @Test
    public void silentModeOpensWithoutSpeakingButListenStillSpeaks() {
        // commit writes the preference at once, so the screen's setup already sees silent mode on.
        prefs().edit().putBoolean(Constant.SILENT_MODE, true).commit();
        WordActivity screen = open(3);
        assertFalse(speaking());
        // Tapping the word plays it even when silent mode blocks playback on opening.
        screen.findViewById(R.id.word).performClick();
        assertTrue(speaking());
    }

    private static WordActivity open(int id) {
        // The key must match the one opened() reads back, or navigation would read the default -1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordActivity.class).putExtra("Word_ID", id);
        return Robolectric.buildActivity(WordActivity.class, intent).setup().get();
    }

    private static int opened(WordActivity screen, String button) {
        button(screen, button).performClick();
        // -1 marks an intent that carried no word id.
        return shadowOf(screen).getNextStartedActivity().getIntExtra("Word_ID", -1);
    }

    private static Intent heard(String text) {
        return new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(text)));
    }

    // Speak's player plays the word's sound asset.
    private static boolean speaking() {
        // Playback may be posted to the main thread, so queued work runs before the player state
        // is read.
        ShadowLooper.idleMainLooper();
        Object speak = ReflectionHelpers.getStaticField(Speak.class, "instance");
        // Before any word is played, the static instance can still be null, which counts as not
        // speaking.
        MediaPlayer player = speak == null ? null : ReflectionHelpers.getField(speak, "player");
        return player != null && shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED;
    }
}
