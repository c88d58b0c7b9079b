/*
 * Stand-in for the ads SDK internals: base of the SDK's protocol-buffer messages. Each message sizes
 * and writes its own fields; zzb serialises one into a byte array of exactly that size.
 */
package com.google.android.gms.internal.ads;

import java.io.IOException;

public abstract class zzbfi implements Cloneable {
    abstract int computeSerializedSize();

    abstract void writeTo(zzbfa output) throws IOException;

    @Override
    public zzbfi clone() throws CloneNotSupportedException {
        return (zzbfi) super.clone();
    }

    public static byte[] zzb(zzbfi message) {
        byte[] bytes = new byte[message.computeSerializedSize()];
        try {
            message.writeTo(zzbfa.zzu(bytes));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes;
    }
}
