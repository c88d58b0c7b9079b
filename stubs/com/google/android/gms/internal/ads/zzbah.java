/*
 * Stand-in for the ads SDK internals: the SDK's byte-string type, which unnamed.FieldWriter only names.
 */
package com.google.android.gms.internal.ads;

public abstract class zzbah {
}
