/*
 * Stand-in for the ads SDK internals: the flag lookup (zzik gives it). No flag service here, so a flag
 * reads as its default.
 */
package com.google.android.gms.internal.ads;

public final class zzkb {
    private static final zzkb instance = new zzkb();

    public static zzkb zzik() {
        return instance;
    }

    public final <T> T zzd(zznk<T> flag) {
        return flag.defaultValue;
    }
}
