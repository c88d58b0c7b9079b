/*
 * Drives the test screen over the seven favourites. Each question's kind, 0 to 3, picks its title
 * from TITLES: choosing a meaning for a word, choosing a word for a meaning, listening and
 * choosing, and speaking the word. Over four passes, the kind for position q is (q % 7 + q / 7) %
 * 4. Progress is kept in the test_prefstest_current and test_prefstest_turn preferences, which
 * save() writes before launch and saved() reads back.
 */
package com.zentera.toeicword.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dradedex.toeicword.R;
import com.zentera.toeicword.AppTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Job 11: the test screen's four question kinds, its passes, saved progress and speaking check.
 */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest extends AppTestBase {
    static final String[] TITLES = {"Chọn nghĩa đúng của từ này", "Chọn nghĩa đúng của từ sau", "Nghe và chọn đáp án đúng", "Phát âm chính xác từ sau"};

    @Test
    public void questionsAreCheckedAndTheKindsFollowEachOther() {
        TestActivity screen = launchFromMain(R.id.bt_test);
        assertQuestion(screen, 0, "agreement");
        // Check stays disabled until an option is picked.
        assertFalse(screen.checkButton.isEnabled());
        // Option texts carry three leading spaces.
        option(screen, "   hợp đồng, sự thỏa thuận", true).performClick();
        screen.checkButton.performClick();
        assertEquals(View.VISIBLE, screen.resultLayout.getVisibility());
        assertEquals("Chính xác agreement", result(screen));

        screen.nextButton.performClick();
        assertQuestion(screen, 1, "ngân sách");
        // Picking a wrong option makes the result name the correct word.
        option(screen, "   budget", false).performClick();
        screen.checkButton.performClick();
        assertEquals("Không chính xác Đáp án chính xác là: budget", result(screen));

        screen.nextButton.performClick();
        assertQuestion(screen, 2, "");
        // The listening question has no question text, only options.
        assertTrue(option(screen, "   compare", true).isShown());
    }

    @Test
    public void wordForMeaningShowsTheMeaningAndListenReplaysTheWord() throws Exception {
        BlockingQueue<DataSource> played = playedSources();
        // Saved position 0 resumes at position 1, budget, with turn 0, so the kind is (1 + 0) % 4
        // = 1.
        save(0, 0);
        TestActivity screen = launchFromMain(R.id.bt_test);
        assertQuestion(screen, 1, "ngân sách");
        option(screen, "   budget", true).performClick();
        screen.checkButton.performClick();
        assertEquals("Chính xác budget ngân sách", result(screen) + " " + text(screen, R.id.tv_result_second));
        // Two plays follow the check; draining them leaves the next poll for the sound the
        // listening question plays.
        played.poll(10, TimeUnit.SECONDS);
        played.poll(10, TimeUnit.SECONDS);

        screen.nextButton.performClick();
        assertQuestion(screen, 2, "");
        DataSource word = played.poll(10, TimeUnit.SECONDS);
        screen.listenButton.performClick();
        // Listen replays that same source.
        assertEquals(word, played.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void fourPassesRotateTheKindsThenTheEndPanelStartsOver() {
        TestActivity screen = launchFromMain(R.id.bt_test);
        for (int q = 0; q < 28; q++) {
            // For example, q = 9 is position 2 on the second pass, kind (2 + 1) % 4 = 3, a
            // speaking question that is skipped with its Next.
            int kind = (q % 7 + q / 7) % 4;
            assertQuestion(screen, kind, null);
            // Progress counts questions across all passes, from 0 to 27.
            assertEquals(q, screen.progressBar.getProgress());
            if (kind == 3) {
                screen.speakNextButton.performClick();
            } else {
                screen.optionA.performClick();
                screen.checkButton.performClick();
                screen.nextButton.performClick();
            }
        }
        assertEquals(View.VISIBLE, screen.resultLayout.getVisibility());
        assertEquals("Kết thúc", text(screen, R.id.tv_result));
        screen.nextButton.performClick();
        assertQuestion(screen, 0, "agreement");
    }

    @Test
    public void progressIsSavedResumedAndRestarted() {
        // Saved position 5 on turn 2 resumes at position 6, warning, with kind (6 + 2) % 4 = 0 and
        // progress 2 * 7 + 6 = 20.
        save(5, 2);
        TestActivity screen = launchFromMain(R.id.bt_test);
        assertQuestion(screen, 0, "warning");
        assertEquals(20, screen.progressBar.getProgress());
        screen.optionA.performClick();
        screen.checkButton.performClick();
        screen.nextButton.performClick();
        // Passing the last favourite starts turn 3 at agreement, kind (0 + 3) % 4 = 3, and saves 6
        // and 2.
        assertQuestion(screen, 3, "agreement");
        assertEquals(Arrays.asList(6, 2), saved());

        screen.findViewById(R.id.bt_stop).performClick();
        assertQuestion(screen, 0, "agreement");
        // Stop resets the saved progress to -1 and 0 and shows the first question again.
        assertEquals(Arrays.asList(-1, 0), saved());
        screen.findViewById(R.id.bt_back).performClick();
        assertTrue(screen.isFinishing());

        // A position past the end of the favourites starts the test over.
        save(9, 3);
        assertQuestion(launchFromMain(R.id.bt_test), 0, "agreement");
    }

    @Test
    public void spokenWordIsComparedNormalisedAndNeedsANetwork() {
        // Saved position 2 resumes at position 3, market, which is kind 3 on turn 0.
        save(2, 0);
        TestActivity screen = launchFromMain(R.id.bt_test);
        assertQuestion(screen, 3, "market");
        // A single near miss is rejected and echoed back.
        assertEquals("Không phải:marked", speak(screen, "marked"));
        // With two results, the second matches once it is trimmed, lowercased and stripped of the
        // mark.
        assertEquals("Chính xác:market", speak(screen, "marked", " Market! "));

        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        // Next is disabled first so the no-network path can be seen enabling it.
        screen.speakNextButton.setEnabled(false);
        SpeechRecognizer last = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        screen.speakProgress.performClick();
        assertEquals("Không có mạng", text(screen, R.id.tv_response));
        assertTrue(screen.speakNextButton.isEnabled());
        // Without a network, no new recognizer is created.
        assertEquals(last, ShadowSpeechRecognizer.getLatestSpeechRecognizer());
    }

    private static String speak(TestActivity screen, String... heard) {
        screen.speakProgress.performClick();
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(heard)));
        ((ShadowSpeechRecognizer) Shadow.extract(recognizer)).triggerOnResults(results);
        shadowOf(Looper.getMainLooper()).idle();
        // The screen drops its recognizer once results arrive.
        assertNull(screen.speechRecognizer);
        return text(screen, R.id.tv_response);
    }

    private static void assertQuestion(TestActivity screen, int kind, String question) {
        assertEquals(TITLES[kind], text(screen, R.id.tv_title));
        if (question != null) {
            // startsWith allows extra text after the question.
            assertTrue(text(screen, R.id.tv_question).startsWith(question));
        }
    }

    private static Button option(TestActivity screen, String text, boolean right) {
        for (Button button : new Button[]{screen.optionA, screen.optionB, screen.optionC, screen.optionD}) {
            // right chooses between the button showing text and the first button that doesn't.
            if (button.getText().toString().equals(text) == right) {
                return button;
            }
        }
        throw new AssertionError(text);
    }

    private static String result(TestActivity screen) {
        return text(screen, R.id.tv_result) + " " + text(screen, R.id.tv_result_first);
    }

    private static String text(TestActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void save(int current, int turn) {
        prefs().edit().putInt("test_prefstest_current", current).putInt("test_prefstest_turn", turn).commit();
    }

    private static List<Integer> saved() {
        // 99 marks a key that was never written.
        return Arrays.asList(prefs().getInt("test_prefstest_current", 99), prefs().getInt("test_prefstest_turn", 99));
    }
}
