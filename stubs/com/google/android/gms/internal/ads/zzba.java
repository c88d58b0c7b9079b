/*
 * Stand-in for the ads SDK internals: the params message Encryption serialises; zzdu is an optional
 * int64 field (number 1), written only when set.
 */
package com.google.android.gms.internal.ads;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class zzba extends zzbfi {
    public Long zzdu;

    int computeSerializedSize() {
        return zzdu == null ? 0 : CodedOutputByteBufferNano.computeInt64Size(1, zzdu);
    }

    void writeTo(zzbfa output) throws IOException {
        if (zzdu != null) {
            output.output.writeInt64(1, zzdu);
        }
    }
}
