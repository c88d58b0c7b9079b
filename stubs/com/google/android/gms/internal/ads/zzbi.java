/*
 * Stand-in for the ads SDK internals: base64 encoding, in the web-safe alphabet ('-', '_') when asked.
 */
package com.google.android.gms.internal.ads;

import android.util.Base64;

public final class zzbi {
    public static String zza(byte[] data, boolean webSafe) {
        return Base64.encodeToString(data, webSafe ? Base64.URL_SAFE | Base64.NO_WRAP : Base64.NO_WRAP);
    }
}
