/*
 * Opens the night, info and exit screens from their home buttons and checks what they show and how
 * they close. The night screen fills its texts from a Timer, so firstWord queues its own task on
 * that Timer and waits for it before reading the view. The licence page is checked by backdating
 * the "ban_quyen" timestamp by whole days. Page contents are read from the HTML last passed to the
 * WebView's loadDataWithBaseURL.
 */
package com.zentera.toeicword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dradedex.toeicword.R;
import com.zentera.toeicword.database.Word;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Jobs 16 (night screen), 17 (help, about, licence and recommend screens) and 18 (exit).
 */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest extends AppTestBase {

    @Test
    public void nightScreenShowsAFavouriteAndDoubleTapCloses() throws Exception {
        ActivityController<AmoledActivity> night = Robolectric.buildActivity(AmoledActivity.class, openFromMain(R.id.bt_amoled)).setup();
        String word = firstWord(night.get());
        // The expected words are the favourites in the shipped database.
        assertTrue(Arrays.asList("agreement", "budget", "compare", "market", "meeting", "product", "warning").contains(word));
        // The meaning shown is the short sortmean, not the full mean.
        assertEquals(db().getWordByWord(word).sortmean, ((TextView) night.get().findViewById(R.id.tv_mean)).getText().toString());
        View screen = night.get().findViewById(R.id.main);
        screen.performClick();
        // The 300 ms gap is long enough that the first two clicks do not count as a double tap, so
        // only the third click, right after the second, closes the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        screen.performClick();
        assertFalse(night.get().isFinishing());
        screen.performClick();
        assertTrue(night.get().isFinishing());
        night.destroy();
    }

    @Test
    public void nightScreenShowsAnyWordWithoutFavourites() throws Exception {
        // Clearing every favourite makes the screen take a word from outside the favourites.
        for (Word word : db().getFavoriteWords()) {
            word.favorite = 0;
            db().updateWord(word);
        }
        ActivityController<AmoledActivity> night = Robolectric.buildActivity(AmoledActivity.class, openFromMain(R.id.bt_amoled)).setup();
        assertFalse(firstWord(night.get()).isEmpty());
        night.destroy();
    }

    @Test
    public void infoScreensShowTheirPagesAndClose() {
        HelpActivity help = launchFromMain(R.id.bt_guide);
        assertEquals("Hướng dẫn học hiệu quả", help.getSupportActionBar().getTitle());
        assertTrue(page(help).contains("3000 từ vựng tiếng anh thông dụng"));
        Toolbar toolbar = (Toolbar) help.findViewById(R.id.toolbar);
        // The toolbar's up button is its ImageButton child; clicking it must finish the screen.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(help.isFinishing());
        assertTrue(page(launchFromMain(R.id.bt_about)).contains("Giới thiệu câu lạc bộ Mirai"));
        ActivityRecommend recommend = launchFromMain(R.id.bt_recommend);
        recommend.findViewById(R.id.btOk).performClick();
        assertTrue(recommend.isFinishing());
    }

    @Test
    public void licenceDaysCountFromBanQuyen() {
        assertTrue(page(launchFromMain(R.id.bt_banquyen)).contains("Bạn chưa đăng kí bản quyền"));
        // Each backdate is whole days plus one hour. 12 days ago leaves 30 − 12 = 18 days, 30 days
        // ago leaves 0, and 31 days ago counts as expired.
        assertTrue(licencePage(12).contains("Bạn còn 18 ngày bản quyền"));
        assertTrue(licencePage(30).contains("Bạn còn 0 ngày bản quyền"));
        assertTrue(licencePage(31).contains("Bạn đã hết hạn bản quyền"));
    }

    @Test
    public void exitClosesTheTask() {
        // bt_exit has no case in MainActivity.openScreen, so the default RemoveActivity opens and
        // finishes at once.
        RemoveActivity exit = launchFromMain(R.id.bt_exit);
        assertTrue(exit.isFinishing());
    }

    /**
     * Waits until the screen's timer has shown its first word (tasks on one Timer run in order).
     */
    private static String firstWord(AmoledActivity night) throws InterruptedException {
        CountDownLatch shown = new CountDownLatch(1);
        ((Timer) ReflectionHelpers.getField(night, "timer")).schedule(new TimerTask() {
            @Override
            public void run() {
                // Once this runs, the word task queued earlier has run too.
                shown.countDown();
            }
        }, 0);
        assertTrue(shown.await(10, TimeUnit.SECONDS));
        // The timer's work reaches the views through the main looper, so that queue is drained
        // before the text is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) night.findViewById(R.id.tv_word)).getText().toString();
    }

    private static String licencePage(int daysAgo) {
        // 86400000 ms is a day and 3600000 ms an hour. The extra hour keeps the time clear of a
        // day boundary, for example 12 days and 1 hour back.
        prefs().edit().putLong("ban_quyen", System.currentTimeMillis() - daysAgo * 86400000L - 3600000L).commit();
        return page(launchFromMain(R.id.bt_banquyen));
    }

    private static String page(Activity screen) {
        return shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
    }
}
