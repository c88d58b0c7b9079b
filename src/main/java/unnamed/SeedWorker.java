package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Sets Encryption.digest to an MD5 digest (16 bytes, so the hash and the 240-byte block fill 256)
 * and then counts seedLatch down, also when MD5 is missing and digest stays null.
 */
final class SeedWorker implements Runnable {
    public final void run() {
        try {
            Encryption.digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
        } finally {
            Encryption.seedLatch.countDown();
        }
    }
}
