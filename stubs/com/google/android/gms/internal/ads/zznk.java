/*
 * Stand-in for the ads SDK internals: a named flag with its default value. zzbay is on, so
 * Encryption.encrypt takes its chunked path.
 */
package com.google.android.gms.internal.ads;

public final class zznk<T> {
    public static final zznk<Boolean> zzbay = new zznk<>(true);
    final T defaultValue;

    private zznk(T defaultValue) {
        this.defaultValue = defaultValue;
    }
}
