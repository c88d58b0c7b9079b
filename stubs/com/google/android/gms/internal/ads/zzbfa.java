/*
 * Stand-in for the ads SDK internals: protocol-buffer coded output over a fixed byte array, handed
 * on to protobuf-javanano's CodedOutputByteBufferNano (varints, raw bytes, tagged fields).
 */
package com.google.android.gms.internal.ads;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class zzbfa {
    final CodedOutputByteBufferNano output;

    private zzbfa(byte[] buffer) {
        output = CodedOutputByteBufferNano.newInstance(buffer);
    }

    public static zzbfa zzu(byte[] buffer) {
        return new zzbfa(buffer);
    }

    public static int zzcl(int value) {
        return CodedOutputByteBufferNano.computeRawVarint32Size(value);
    }

    public final void zzde(int value) throws IOException {
        output.writeRawVarint32(value);
    }

    public final void zzw(byte[] bytes) throws IOException {
        output.writeRawBytes(bytes);
    }
}
