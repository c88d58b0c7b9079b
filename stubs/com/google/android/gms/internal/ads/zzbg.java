/*
 * Stand-in for the ads SDK internals: the container message of encrypted chunks: zzgv repeated bytes
 * (number 1), zzfe an optional int32 (2), zzgq optional bytes (3); unset fields are not written.
 */
package com.google.android.gms.internal.ads;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class zzbg extends zzbfi {
    public byte[][] zzgv = new byte[0][];
    public Integer zzfe;
    public byte[] zzgq;

    int computeSerializedSize() {
        int size = 0;
        for (byte[] chunk : zzgv) {
            size += CodedOutputByteBufferNano.computeBytesSize(1, chunk);
        }
        if (zzfe != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, zzfe);
        }
        if (zzgq != null) {
            size += CodedOutputByteBufferNano.computeBytesSize(3, zzgq);
        }
        return size;
    }

    void writeTo(zzbfa output) throws IOException {
        for (byte[] chunk : zzgv) {
            output.output.writeBytes(1, chunk);
        }
        if (zzfe != null) {
            output.output.writeInt32(2, zzfe);
        }
        if (zzgq != null) {
            output.output.writeBytes(3, zzgq);
        }
    }
}
