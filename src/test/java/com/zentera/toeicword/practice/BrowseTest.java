/*
 * Walks the browse screens reached from Practice and the main menu: the letter list with its row
 * buttons and menu, the search box, the category list and the favourites list. Screens opened by
 * intent are rebuilt from the started intent. The row helper asks the adapter for a fresh view at
 * a position so its buttons can be clicked directly. Each test checks database state through db()
 * and the shown words through the adapter's Word items.
 */
package com.zentera.toeicword.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.dradedex.toeicword.R;
import com.zentera.toeicword.AppTestBase;
import com.zentera.toeicword.database.Word;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Jobs 2-5: browse by letter (rows and menu), search, browse by category, the favourites list.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest extends AppTestBase {

    @Test
    public void letterListStarsListensDeletesAndRunsItsMenu() throws Exception {
        Practice practice = launchFromMain(R.id.bt_practice);
        ((GridView) practice.findViewById(R.id.subject_list)).performItemClick(null, 0, 0);
        // The letter list is built from the intent Practice started when the first grid item was
        // tapped.
        ListWordABC list = Robolectric.buildActivity(ListWordABC.class, shadowOf(practice).getNextStartedActivity()).setup().get();
        ListView rows = list.findViewById(R.id.word_list);
        // The first grid item lists the words starting with a, in alphabetical order.
        assertEquals("[abide, access, agreement, allocate, assurance, attract]", words(rows));

        // A saved test position is set so that starring can be seen to reset it to -1.
        prefs().edit().putInt("test_prefstest_current", 5).commit();
        View abide = row(rows, 0);
        abide.findViewById(R.id.btn_star).performClick();
        assertEquals(1, db().getWordById(1).favorite);
        assertEquals(-1, prefs().getInt("test_prefstest_current", 0));
        // Tapping the area around the star toggles the same favourite back off.
        abide.findViewById(R.id.ll_star_bound).performClick();
        assertEquals(0, db().getWordById(1).favorite);

        // The sound is played on a worker thread: wait until it hands the asset to a player.
        CountDownLatch played = new CountDownLatch(1);
        Thread[] worker = new Thread[1];
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            worker[0] = Thread.currentThread();
            played.countDown();
            // A 500 ms duration with no preparation delay lets the player start at once.
            return new ShadowMediaPlayer.MediaInfo(500, 0);
        });
        abide.findViewById(R.id.btn_listen).performClick();
        assertTrue(played.await(10, TimeUnit.SECONDS));
        // Joining the worker keeps its playback from running into the later steps.
        worker[0].join(10000);

        row(rows, 1).findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirm click's follow-up work on the main thread runs before the row count is
        // checked, so six rows drop to five.
        ShadowLooper.idleMainLooper();
        assertNull(db().getWordByWord("access"));
        assertEquals(5, rows.getAdapter().getCount());

        shadowOf(list).clickMenuItem(R.id.action_add);
        // Add stars every row: abide, allocate, assurance and attract are new, and agreement was
        // already counted, so 7 + 4 = 11.
        assertEquals(7 + 4, db().getFavoriteWords().size());
        shadowOf(list).clickMenuItem(R.id.action_remove);
        // Remove unstars all five rows, taking 11 down to 6, one below the starting 7 since
        // agreement was among them.
        assertEquals(7 - 1, db().getFavoriteWords().size());
        shadowOf(list).clickMenuItem(R.id.action_help);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Chạm vào dấu sao"));
        shadowOf(list).clickMenuItem(R.id.action_add_random);
        // Add-random opens the favourites list and closes this one.
        assertEquals(ListFavoWord.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertTrue(list.isFinishing());
    }

    @Test
    public void searchOpensTheTappedMatchAndClears() {
        Practice practice = launchFromMain(R.id.bt_practice);
        EditText box = practice.findViewById(R.id.ed_search);
        ListView results = practice.findViewById(R.id.lv_search);
        box.setText("ee");
        // The search matches words containing ee, and position 1 is meeting.
        assertEquals("[agreement, meeting]", words(results));
        results.performItemClick(row(results, 1), 1, 0);
        WordActivity word = Robolectric.buildActivity(WordActivity.class, shadowOf(practice).getNextStartedActivity()).setup().get();
        // The word screen's title shows the word with a number in parentheses.
        assertEquals("meeting (28)", word.getSupportActionBar().getTitle().toString());

        View clear = practice.findViewById(R.id.bt_clear);
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        assertEquals("", box.getText().toString());
        assertEquals(0, results.getAdapter().getCount());
        // Clearing empties the box and the results, and the clear button hides once there is no
        // text.
        assertEquals(View.GONE, clear.getVisibility());
    }

    @Test
    public void categoryFilterOpensItsWordList() {
        CategoryListActivity categories = launchFromMain(R.id.bt_category);
        ListView list = categories.findViewById(R.id.lv_search);
        // Five categories are listed, and typing Mar leaves one.
        assertEquals(5, list.getAdapter().getCount());
        ((EditText) categories.findViewById(R.id.ed_search)).setText("Mar");
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        ListWord words = Robolectric.buildActivity(ListWord.class, shadowOf(categories).getNextStartedActivity()).setup().get();
        ListView rows = words.findViewById(R.id.word_list);
        assertEquals("[attract, compare, competition, consume, convince, market, persuasion, product, satisfaction]", words(rows));
        row(rows, 0).findViewById(R.id.btn_star).performClick();
        // attract, the first row, has id 6.
        assertEquals(1, db().getWordById(6).favorite);
        shadowOf(words).clickMenuItem(R.id.action_remove);
        // Remove unstars the category's favourites: compare, market, product and the just-starred
        // attract, so 7 + 1 - 4 = 4.
        assertEquals(7 - 3, db().getFavoriteWords().size());
    }

    @Test
    public void favouritesListsExactlyTheStarredWords() {
        Word abide = db().getWordById(1);
        abide.favorite = 1;
        db().updateWord(abide);
        ListFavoWord favourites = launchFromMain(R.id.bt_favorite);
        // The starred abide joins the seven favourites, listed alphabetically.
        assertEquals("[abide, agreement, budget, compare, market, meeting, product, warning]",
                words((ListView) favourites.findViewById(R.id.word_list)));
    }

    private static View row(ListView list, int position) {
        // A null convertView makes the adapter build a new row, whose buttons act on that
        // position's word.
        return list.getAdapter().getView(position, null, list);
    }

    private static String words(ListView list) {
        ArrayList<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            shown.add(((Word) list.getAdapter().getItem(i)).word);
        }
        return shown.toString();
    }
}
