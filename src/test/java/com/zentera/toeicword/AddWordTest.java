/*
 * Robolectric tests that open AddWord from its home button, type into its fields, and check the
 * toast, the stored row and the next activity. The first test checks the stored shape: the sound
 * in brackets, the type in parentheses, favorite set to 1, and mean and sortmean held as
 * Mahoa.Encrypt output in the raw columns. The second presses Add as the fields are filled one at
 * a time to check the order of the messages. It then adds a word that the shipped database already
 * holds.
 */
package com.zentera.toeicword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.widget.EditText;

import com.dradedex.toeicword.R;
import com.zentera.toeicword.database.Word;
import com.zentera.toeicword.practice.tool.Mahoa;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 7: AddWord stores a new favourite word in "Từ của tôi" with its meanings encrypted, after its
 * required-field and duplicate checks.
 */
@RunWith(RobolectricTestRunner.class)
public class AddWordTest extends AppTestBase {

    @Test
    public void newWordIsStoredEncryptedAndHomeOpens() {
        AddWord screen = launchFromMain(R.id.bt_add_word);
        type(screen, R.id.word, "deadline");
        type(screen, R.id.mean, "*danh từ\n-hạn chót");
        type(screen, R.id.sortmean, "hạn chót");
        type(screen, R.id.phienam, "ˈdedlaɪn");
        type(screen, R.id.type, "n");
        screen.findViewById(R.id.add).performClick();

        assertEquals("Thêm từ mới thành công", ShadowToast.getTextOfLatestToast());
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Masks the flags so only CLEAR_TOP is checked; other flags may also be set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Word word = db().getWordByWord("deadline");
        // The Word read back carries plain meanings, while the raw query below sees the stored
        // ciphertext. The expected _id of 10 depends on the rows in the shipped database.
        assertEquals("[ˈdedlaɪn] (n) *danh từ\n-hạn chót hạn chót 1 10",
                word.sound + " " + word.type + " " + word.mean + " " + word.sortmean + " " + word.favorite + " " + word._id);
        // Concatenating in SQL checks both columns in one query. The assertion needs Mahoa.Encrypt
        // to give the same output each time it is called.
        assertEquals(Mahoa.Encrypt("*danh từ\n-hạn chót") + Mahoa.Encrypt("hạn chót"), DatabaseUtils.stringForQuery(
                db().getReadableDatabase(), "select mean || sortmean from data where word = 'deadline'", null));
    }

    @Test
    public void missingFieldsAreReportedInOrderAndDuplicatesRefused() {
        AddWord screen = launchFromMain(R.id.bt_add_word);
        String[] messages = {"Chưa điền từ mới", "Chưa điền nghĩa đầy đủ", "Chưa điền nghĩa rút gọn"};
        int[] fields = {R.id.word, R.id.mean, R.id.sortmean};
        // Each pass presses Add, expects the message for the first empty field, then fills that
        // field: word with "Budget", and mean and sortmean with "ngân sách".
        for (int i = 0; i < 3; i++) {
            screen.findViewById(R.id.add).performClick();
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
            type(screen, fields[i], i == 0 ? "Budget" : "ngân sách");
        }
        screen.findViewById(R.id.add).performClick();
        // "Budget" is refused although it is capitalised, so the duplicate check does not depend
        // on case.
        assertEquals("Từ này đã tồn tại, bạn phải xóa từ cũ trước", ShadowToast.getTextOfLatestToast());
        // 39 is the shipped word count, so the refused add inserted nothing.
        assertEquals(39, db().getNumberWord());
        // No screen opens after a failed add; home opens only after a successful one.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    private static void type(AddWord screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }
}
