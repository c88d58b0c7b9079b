/*
 * Turns a zzba into a serialized container that is encrypted, and returns it through zzbi.zza.
 * Depending on a runtime flag, it either encrypts the whole payload once with CipherHolder.cipher,
 * or cuts it into 255-byte chunks. In the chunk path, each chunk is padded into a 256-byte block,
 * passed through the zzbn transforms and an optional key step, and the container also gets a hash
 * of the whole payload. Hashing uses a shared MessageDigest that becomes usable only after a
 * one-time seeding thread opens seedLatch.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzazx;
import com.google.android.gms.internal.ads.zzba;
import com.google.android.gms.internal.ads.zzbfi;
import com.google.android.gms.internal.ads.zzbg;
import com.google.android.gms.internal.ads.zzbi;
import com.google.android.gms.internal.ads.zzbn;
import com.google.android.gms.internal.ads.zzkb;
import com.google.android.gms.internal.ads.zznk;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class Encryption {
    private static final Object digestLock = new Object();
    private static final Object seedLock = new Object();
    /**
     * Read only after seedLatch has opened; hash uses it only while holding digestLock.
     */
    static MessageDigest digest = null;
    static CountDownLatch seedLatch = new CountDownLatch(1);
    private static boolean initialized = false;

    public static String encrypt(zzba params, String key) throws GeneralSecurityException, UnsupportedEncodingException {
        byte[] serialized = zzbfi.zzb(params);
        if (!zzkb.zzik().zzd(zznk.zzbay)) {
            if (CipherHolder.cipher == null) {
                throw new GeneralSecurityException();
            }
            // A null key is treated as empty.
            if (key == null) {
                key = "";
            }
            byte[] encrypted = CipherHolder.cipher.encrypt(serialized, key.getBytes());
            zzbg container = new zzbg();
            container.zzgv = new byte[][]{encrypted};
            container.zzfe = 2;
            serialized = zzbfi.zzb(container);
        } else {
            Vector<byte[]> splitChunks = splitChunks(serialized);
            // Empty input yields no chunks, so a hashed, encrypted block of the default params is
            // returned instead.
            if (splitChunks == null || splitChunks.size() == 0) {
                serialized = zzbfi.zzb(createDefaultParams());
                serialized = encryptChunk(serialized, key, true);
            } else {
                zzbg chunkContainer = new zzbg();
                chunkContainer.zzgv = new byte[splitChunks.size()][];
                int i = 0;
                for (byte[] chunk : splitChunks) {
                    chunkContainer.zzgv[i] = encryptChunk(chunk, key, false);
                    i++;
                }
                // The hash covers the whole serialized input, not the individual chunks.
                chunkContainer.zzgq = hash(serialized);
                serialized = zzbfi.zzb(chunkContainer);
            }
        }
        return zzbi.zza(serialized, true);
    }

    /**
     * The initialized flag, checked under seedLock, means only one seeding thread starts however
     * many callers arrive.
     */
    public static void startSeeding() {
        synchronized (seedLock) {
            if (!initialized) {
                initialized = true;
                new Thread(new SeedWorker()).start();
            }
        }
    }

    /**
     * digestLock serializes use of the shared MessageDigest, which keeps its state between reset,
     * update and digest.
     */
    public static byte[] hash(byte[] data) throws NoSuchAlgorithmException {
        synchronized (digestLock) {
            MessageDigest messageDigest = getDigest();
            if (messageDigest == null) {
                throw new NoSuchAlgorithmException("Cannot compute hash");
            }
            messageDigest.reset();
            messageDigest.update(data);
            return messageDigest.digest();
        }
    }

    private static byte[] encryptChunk(byte[] data, String key, boolean withHash) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        byte[] array;
        // With a hash, 239 data bytes plus a length byte leave 16 bytes of the 256-byte block for
        // the hash. Without a hash, 255 data bytes plus the length byte fill the block.
        int maxLength = withHash ? 239 : 255;
        if (data.length > maxLength) {
            // Oversized input is replaced by the serialized default params rather than truncated.
            data = zzbfi.zzb(createDefaultParams());
        }
        // Length-prefixed block, padded with random bytes up to a fixed size
        if (data.length < maxLength) {
            byte[] padding = new byte[maxLength - data.length];
            SecureRandom secureRandom = new SecureRandom();
            secureRandom.nextBytes(padding);
            // For example, 100 bytes with no hash become a length byte of 100, then the data, then
            // 155 random bytes, for 256 bytes in total.
            array = ByteBuffer.allocate(maxLength + 1).put((byte) data.length).put(data).put(padding).array();
        } else {
            array = ByteBuffer.allocate(maxLength + 1).put((byte) data.length).put(data).array();
        }
        if (withHash) {
            byte[] hash = hash(array);
            // This fits in 256 bytes only when the digest is at most 16 bytes long.
            array = ByteBuffer.allocate(256).put(hash).put(array).array();
        }
        byte[] output = new byte[256];
        // Each zzbn transform reads the block and writes into the same output array, applied in
        // list order.
        for (ByteTransform transform : new zzbn().cN) {
            transform.transform(array, output);
        }
        if (key != null && key.length() > 0) {
            // The key is cut to 32 characters before UTF-8 encoding, so a non-ASCII key can still
            // give more than 32 bytes.
            if (key.length() > 32) {
                key = key.substring(0, 32);
            }
            new zzazx(key.getBytes("UTF-8")).zzn(output);
        }
        return output;
    }

    private static MessageDigest getDigest() {
        startSeeding();
        boolean seeded = false;
        try {
            // Waits at most 2 seconds. A timeout or an interrupt returns null, which hash turns
            // into NoSuchAlgorithmException.
            seeded = seedLatch.await(2, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
        }
        if (!seeded) {
            return null;
        }
        return digest;
    }

    private static Vector<byte[]> splitChunks(byte[] data) {
        if (data == null || data.length <= 0) {
            return null;
        }
        // Uses ceiling division: 600 bytes give 3 chunks of 255, 255 and 90 bytes.
        int chunkCount = (data.length + 254) / 255;
        Vector<byte[]> chunks = new Vector<>();
        int i = 0;
        while (i < chunkCount) {
            try {
                int start = i * 255;
                chunks.add(Arrays.copyOfRange(data, start, data.length - start > 255 ? start + 255 : data.length));
                i++;
            } catch (IndexOutOfBoundsException e) {
                return null;
            }
        }
        return chunks;
    }

    /**
     * Builds a zzba with only zzdu set; it is serialized in place of empty or oversized input.
     */
    private static zzba createDefaultParams() {
        zzba params = new zzba();
        params.zzdu = 4096L;
        return params;
    }
}
