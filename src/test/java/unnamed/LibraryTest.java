/*
 * Tests the library package's pure helpers under Robolectric, which supplies android.util.Base64
 * and Rect. Encryption.encrypt turns zzba params into a URL-safe Base64 string; the test unpacks
 * the protobuf-style container to find its chunk and MD5 fields. RectEvaluator is checked for edge
 * interpolation and for reusing a given Rect. Extension and UnknownField are checked for clone,
 * equality, size and writing.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.util.Base64;

import com.google.android.gms.internal.ads.zzba;
import com.google.android.gms.internal.ads.zzbfa;
import com.google.android.gms.internal.ads.zzbfd;
import com.google.android.gms.internal.ads.zzbfi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.MessageDigest;
import java.util.Arrays;

/**
 * Job 21, the library package: Encryption (through its byte transforms), RectEvaluator, Extension
 * and UnknownField.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    @Test
    public void paramsAreEncryptedAsOneChunkWithTheirHash() throws Exception {
        zzba params = new zzba();
        params.zzdu = 5L;
        // These bytes are what the hash field must digest.
        byte[] serialized = zzbfi.zzb(params);
        String encrypted = Encryption.encrypt(params, "key");
        // Only URL-safe Base64 characters appear, with optional "=" padding.
        assertTrue(encrypted.matches("[A-Za-z0-9_-]+=*"));
        byte[] container = Base64.decode(encrypted, Base64.URL_SAFE);
        // Field 1 holds the 256-byte chunk, field 3 the 16-byte MD5 of the serialized params.
        assertEquals(277, container.length);
        // Tag 0x0a is field 1 with length-delimited type, and varint 0x80 0x02 is 256. The chunk
        // therefore spans bytes 3 to 258.
        assertArrayEquals(new byte[]{0x0a, (byte) 0x80, 0x02}, Arrays.copyOf(container, 3));
        // Tag 0x1a is field 3 with length 16, so the header sits at 259–260 and the hash at
        // 261–276, giving 3 + 256 + 2 + 16 = 277.
        assertArrayEquals(new byte[]{0x1a, 16}, Arrays.copyOfRange(container, 259, 261));
        assertArrayEquals(MessageDigest.getInstance("MD5").digest(serialized), Arrays.copyOfRange(container, 261, 277));
        assertArrayEquals(MessageDigest.getInstance("MD5").digest(serialized), Encryption.hash(serialized));
        // The chunk goes through the transforms and then the key step.
        assertNotEquals(Arrays.toString(Arrays.copyOfRange(container, 3, 259)),
                Arrays.toString(Arrays.copyOfRange(Base64.decode(Encryption.encrypt(params, "other key"), Base64.URL_SAFE), 3, 259)));
    }

    @Test
    public void emptyParamsTakeTheDefaultParamsPath() throws Exception {
        // Nothing to split: the default params go out as one hashed block, with no container.
        assertEquals(256, Base64.decode(Encryption.encrypt(new zzba(), "key"), Base64.URL_SAFE).length);
    }

    @Test
    public void rectEvaluatorInterpolatesEachEdge() {
        // Each edge is start + 0.25 × (end − start): left 10 + 25 = 35, right 20 + 100 = 120,
        // bottom 40 + 10 = 50, and top stays 0.
        assertEquals(new Rect(35, 0, 120, 50), new RectEvaluator().evaluate(0.25f, new Rect(10, 0, 20, 40), new Rect(110, 0, 420, 80)));
        Rect reused = new Rect();
        // A Rect given to the constructor is filled and returned instead of a new one.
        assertSame(reused, new RectEvaluator(reused).evaluate(1f, new Rect(), new Rect(1, 2, 3, 4)));
        assertEquals(new Rect(1, 2, 3, 4), reused);
    }

    @Test
    public void extensionClonesComparesSizesAndWritesItself() throws Exception {
        Extension unknown = new Extension();
        unknown.unknownFields.add(new UnknownField(8, new byte[]{1, 2}));
        unknown.unknownFields.add(new UnknownField(200, new byte[]{3}));
        // The clone is equal and hashes alike, yet the next changes show that it holds its own
        // field list.
        Extension copy = (Extension) unknown.clone();
        assertNotSame(unknown, copy);
        assertEquals(unknown, copy);
        assertEquals(unknown.hashCode(), copy.hashCode());
        // Tag 8 fits a one-byte varint and tag 200 needs two (0xc8 0x01), so (1 + 2) + (2 + 1) =
        // 6.
        assertEquals(6, unknown.getSerializedSize());
        byte[] written = new byte[6];
        unknown.writeTo(zzbfa.zzu(written));
        // Each field is written as its tag varint and then its raw bytes, with no length prefix.
        assertArrayEquals(new byte[]{8, 1, 2, (byte) 0xc8, 1, 3}, written);
        // Adding to the copy leaves the original unchanged, so the copy's list is not shared.
        copy.unknownFields.add(new UnknownField(8, new byte[0]));
        assertNotEquals(unknown, copy);

        zzbfd<Object, byte[]> type = new zzbfd<>();
        type.zzebl = byte[].class;
        Extension typed = new Extension();
        typed.extensionType = type;
        typed.value = new byte[]{7};
        Extension typedCopy = (Extension) typed.clone();
        // A byte[] value is copied on clone, and equality compares its contents.
        assertNotSame(typed.value, typedCopy.value);
        assertEquals(typed, typedCopy);
        ((byte[]) typedCopy.value)[0] = 8;
        // Changing one byte of the copy is enough to break equality.
        assertNotEquals(typed, typedCopy);
    }

    @Test
    public void unknownFieldsAreEqualByTagAndBytes() {
        // Fields are equal only when both tag and bytes match, and equal fields hash alike.
        UnknownField field = new UnknownField(8, new byte[]{1});
        assertEquals(field, new UnknownField(8, new byte[]{1}));
        assertEquals(field.hashCode(), new UnknownField(8, new byte[]{1}).hashCode());
        assertNotEquals(field, new UnknownField(16, new byte[]{1}));
        assertNotEquals(field, new UnknownField(8, new byte[]{2}));
    }
}
