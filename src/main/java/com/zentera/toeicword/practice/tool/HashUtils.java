/*
 * Hashes a string's UTF-8 bytes with SHA-1 and returns the digest as the text made by
 * ByteUtils.convertBase16, using one MessageDigest built once when the class loads; Speak uses it
 * to derive asset file names.
 */
package com.zentera.toeicword.practice.tool;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HashUtils
{

    private static MessageDigest messageDigest;
    static
    {
        try
        {
            // Built in the static initializer, so a missing SHA1 provider fails class loading
            // rather than a later call.
            messageDigest = MessageDigest.getInstance("SHA1");
        }
        catch (NoSuchAlgorithmException e)
        {
            throw new IllegalArgumentException("SHA1 not available.", e);
        }
    }

    private HashUtils()
    {
    }

    // The one digest is shared, so sound threads and the main thread take turns.
    public static synchronized String sha1(final String contents)
    {
        final String result;
        // A null input gives null back instead of throwing.
        if(contents == null)
            result = null;
        else
        {
            // Stays the answer only if the UTF-8 lookup fails, so callers then get an empty
            // string.
            result = "";
            final byte[] input;
            try
            {
                input = contents.getBytes("UTF-8");
                // digest(input) also resets the shared digest, so each call starts from a clean
                // state.
                return ByteUtils.convertBase16(messageDigest.digest(input));
            }
            catch (UnsupportedEncodingException e)
            {
            }
        }
        return result;
    }
}
