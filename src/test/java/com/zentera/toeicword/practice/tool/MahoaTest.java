/*
 * Checks that Mahoa.Decrypt reverses Mahoa.Encrypt for text holding diacritics and a newline, and
 * that the cipher text differs from the input.
 */
package com.zentera.toeicword.practice.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Mahoa, the cipher the meanings are stored under (jobs 6 and 7).
 */
@RunWith(RobolectricTestRunner.class)
public class MahoaTest {

    @Test
    public void decryptUndoesEncryptAndGivesEmptyForForeignText() {
        String plain = "*danh từ\n-hợp đồng";
        String hidden = Mahoa.Encrypt(plain);
        assertNotEquals(plain, hidden);
        assertEquals(plain, Mahoa.Decrypt(hidden));
        // Input not made by Encrypt decrypts to an empty string rather than failing.
        assertEquals("", Mahoa.Decrypt("bm90IGEgY2lwaGVy"));
    }
}
