/*
 * Stand-in for the ads SDK internals: the type of a protocol-buffer extension of message M; zzebl is
 * the class of its value T (an array class for repeated values).
 */
package com.google.android.gms.internal.ads;

public class zzbfd<M, T> {
    public Class<T> zzebl;
}
