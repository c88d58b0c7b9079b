package unnamed;

import java.security.GeneralSecurityException;

/**
 * Holds the cipher Encryption.encrypt uses while zznk.zzbay is off. Nothing sets it, so it stays null.
 */
final class CipherHolder {
    static Cipher cipher;

    interface Cipher {
        byte[] encrypt(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException;
    }
}
