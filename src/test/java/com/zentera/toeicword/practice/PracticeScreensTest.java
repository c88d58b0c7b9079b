/*
 * Exercises three practice screens over the seven favourites, which FAVOURITES lists in the order
 * the screens show them. The flip cards wrap round on Next. The listen loop shows each word while
 * playing its sound twice. The listening quiz marks choices and moves on after a delay. The listen
 * test replaces the async executor and the media-info provider, so the loop runs on the test
 * thread and each played sound is recorded with the word shown at that moment.
 */
package com.zentera.toeicword.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.Button;

import com.dradedex.toeicword.R;
import com.zentera.toeicword.AppTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * Jobs 8, 9 and 10: the flash cards, the listen loop and the listening quiz over the favourites.
 */
@RunWith(RobolectricTestRunner.class)
public class PracticeScreensTest extends AppTestBase {
    static final List<String> FAVOURITES = Arrays.asList("agreement", "budget", "compare", "market", "meeting", "product", "warning");

    @Test
    public void flipShowsTheShortMeaningAndNextWraps() {
        FlipPractice screen = launchFromMain(R.id.bt_flip);
        Button word = screen.findViewById(R.id.word);
        assertEquals("agreement", word.getText().toString());
        button(screen, "Lật").performClick();
        assertEquals("hợp đồng, sự thỏa thuận", word.getText().toString());
        for (int i = 1; i <= 7; i++) {
            button(screen, "Tiếp").performClick();
            // i % 7 wraps, so the seventh Next brings back agreement.
            assertEquals(FAVOURITES.get(i % 7), word.getText().toString());
        }
    }

    @Test
    public void listenLoopShowsEachFavouriteAndPlaysItsSound() {
        // The controller is built but not created, so the hooks below are in place before the loop
        // starts.
        ActivityController<ListenPractice> controller = Robolectric.buildActivity(ListenPractice.class, openFromMain(R.id.bt_listen_loop));
        ListenPractice screen = controller.get();
        List<String> shown = new ArrayList<>();
        List<DataSource> sounds = new ArrayList<>();
        // The loop runs on the test thread; each sound it plays first brings the screen up to date.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Each asset descriptor source is named by its offset, so plays of the same asset compare
        // equal and different words differ.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            // Idling first applies the screen update posted before this play.
            shadowOf(Looper.getMainLooper()).idle();
            shown.add(screen.wordButton.getText().toString());
            sounds.add(source);
            // Pausing on the 14th play ends the loop after every favourite has played twice.
            screen.isPaused = sounds.size() == 14;
            return new ShadowMediaPlayer.MediaInfo(500, 0);
        });
        controller.create();
        // Index i shows word i / 2, and plays come in equal pairs; for example, i = 5 shows
        // compare and matches sound 4.
        for (int i = 0; i < 14; i++) {
            assertEquals(FAVOURITES.get(i / 2), shown.get(i));
            assertEquals(sounds.get(i - i % 2), sounds.get(i));
        }
        // There are seven distinct sounds, one per favourite.
        assertEquals(7, new HashSet<>(sounds).size());
    }

    @Test
    public void quizMarksWrongChoicesRedAndMovesOnAfterTheRightOne() {
        LuyenNghePractice screen = launchFromMain(R.id.bt_luyen_nghe);
        HashSet<String> texts = new HashSet<>();
        for (int id : new int[]{R.id.dapana, R.id.dapanb, R.id.dapanc, R.id.dapand}) {
            texts.add(((Button) screen.findViewById(id)).getText().toString());
        }
        // The four choices differ from each other and include agreement's meaning.
        assertTrue(texts.size() == 4 && texts.contains("hợp đồng, sự thỏa thuận"));
        Button wrong = choice(screen, "hợp đồng, sự thỏa thuận", false);
        wrong.performClick();
        // A wrong choice turns red.
        assertEquals(Color.RED, ((ColorDrawable) wrong.getBackground()).getColor());
        Button right = choice(screen, "hợp đồng, sự thỏa thuận", true);
        right.performClick();
        // After the right tap, each choice shows its word and meaning, and the subtitle names the
        // word.
        assertEquals("agreement - hợp đồng, sự thỏa thuận", right.getText().toString());
        assertTrue(wrong.getText().toString().contains(" - "));
        assertEquals("agreement", screen.getSupportActionBar().getSubtitle());
        // A second tap while waiting moves on only once.
        right.performClick();

        // Five seconds of looper time move on exactly once, to budget rather than compare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("budget", screen.getSupportActionBar().getSubtitle());
        choice(screen, "ngân sách", true).performClick();
        // Tapping Tiếp theo and then waiting five seconds still moves only one word, to compare.
        button(screen, "Tiếp theo").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("compare", screen.getSupportActionBar().getSubtitle());
    }

    private static Button choice(Activity screen, String meaning, boolean right) {
        for (int id : new int[]{R.id.dapana, R.id.dapanb, R.id.dapanc, R.id.dapand}) {
            Button button = screen.findViewById(id);
            if (button.getText().toString().equals(meaning) == right) {
                return button;
            }
        }
        // When no button matches, the test fails with the meaning as its message.
        throw new AssertionError(meaning);
    }
}
