/*
 * Checks the database helper's lookups against the test data: words by first letter, words by
 * category, empty search, the three-word distractor draw and the random favourite. Each test reads
 * through db() and compares id sets or counts, and the ids helper sorts the ids so query order
 * never matters.
 */
package com.zentera.toeicword.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zentera.toeicword.AppTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.TreeSet;

/**
 * The queries the browse, search and quiz jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class MyDBHelperTest extends AppTestBase {

    @Test
    public void prefixCategoryAndEmptySearch() {
        assertEquals(8, db().getWordsByAlphabet("c").size());
        assertTrue(db().getWordsByAlphabet("f").isEmpty());
        assertEquals("[9, 28]", ids(db().getWordsByCategory_id("10")));
        assertTrue(db().searchWords("").isEmpty());
    }

    @Test
    public void distractorsSkipTheAskedWordAndRandomFavouriteIsStarred() {
        for (Word word : db().getWords()) {
            // Keeping ids 1 to 4 leaves exactly three words besides id 3, so every draw must
            // return ids 1, 2 and 4.
            if (word.id > 4) {
                db().deleteWord(word);
            }
        }
        for (int i = 0; i < 5; i++) {
            // Random picks: a query that allowed the asked word would pass 5 draws 1 time in 1024.
            assertEquals("[1, 2, 4]", ids(db().getThreeWord(3)));
        }
        assertEquals("agreement", db().getRandomFavoriteWord().word);
        Word agreement = db().getWordById(3);
        agreement.favorite = 0;
        db().updateWord(agreement);
        // With agreement unstarred, no favourite is left and the query gives null rather than a
        // word.
        assertNull(db().getRandomFavoriteWord());
    }

    private static String ids(Iterable<Word> words) {
        // A TreeSet sorts and merges the ids, so a result prints the same as [9, 28] in any row
        // order.
        TreeSet<Integer> ids = new TreeSet<>();
        for (Word word : words) {
            ids.add(word.id);
        }
        return ids.toString();
    }
}
