/*
 * Stand-in for the ads SDK internals: a key (bytes) that zzn mixes into a buffer in place, XOR-ing over
 * it a keystream made from the key (AES-CTR, keyed by the SHA-256 of the key bytes).
 */
package com.google.android.gms.internal.ads;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class zzazx {
    private final byte[] key;

    public zzazx(byte[] key) {
        this.key = key;
    }

    public final void zzn(byte[] buffer) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
            byte[] aesKey = MessageDigest.getInstance("SHA-256").digest(key);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(new byte[16]));
            cipher.doFinal(buffer, 0, buffer.length, buffer);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
