/*
 * Holds one extension entry in one of two forms: a typed value with its extensionType, or a list
 * of UnknownField tag-and-bytes records. Only the unknown-field form can be sized and written,
 * since getSerializedSize and writeTo throw NoSuchMethodError when value is set. toByteArray,
 * hashCode and the last branch of equals all rely on those two methods. clone returns a copy that
 * shares the type and the UnknownField objects but duplicates arrays and zzbfi messages held in
 * value.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzbfa;
import com.google.android.gms.internal.ads.zzbfd;
import com.google.android.gms.internal.ads.zzbfi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Extension implements Cloneable {
    public zzbfd<?, ?> extensionType;
    public Object value;
    /**
     * Starts as an empty list rather than null; copy and equals still handle the case where it has
     * been set to null.
     */
    public List<UnknownField> unknownFields = new ArrayList<>();

    private final byte[] toByteArray() throws IOException {
        byte[] bytes = new byte[getSerializedSize()];
        // The array is sized first, so writeTo fills it exactly.
        writeTo(zzbfa.zzu(bytes));
        return bytes;
    }

    public final Object clone() throws CloneNotSupportedException {
        return copy();
    }

    private final Extension copy() {
        Extension extension = new Extension();
        try {
            extension.extensionType = this.extensionType;
            if (this.unknownFields == null) {
                extension.unknownFields = null;
            } else {
                // The new list holds the same UnknownField objects, not copies of them.
                extension.unknownFields.addAll(this.unknownFields);
            }
            if (this.value != null) {
                // Each known kind of value is duplicated, with nested arrays copied element by
                // element; a value of any other type is not carried over and stays null in the
                // copy.
                if (this.value instanceof zzbfi) {
                    extension.value = ((zzbfi) this.value).clone();
                } else if (this.value instanceof byte[]) {
                    extension.value = ((byte[]) this.value).clone();
                } else if (this.value instanceof byte[][]) {
                    byte[][] source = (byte[][]) this.value;
                    byte[][] copies = new byte[source.length][];
                    extension.value = copies;
                    for (int i = 0; i < source.length; i++) {
                        copies[i] = source[i].clone();
                    }
                } else if (this.value instanceof boolean[]) {
                    extension.value = ((boolean[]) this.value).clone();
                } else if (this.value instanceof int[]) {
                    extension.value = ((int[]) this.value).clone();
                } else if (this.value instanceof long[]) {
                    extension.value = ((long[]) this.value).clone();
                } else if (this.value instanceof float[]) {
                    extension.value = ((float[]) this.value).clone();
                } else if (this.value instanceof double[]) {
                    extension.value = ((double[]) this.value).clone();
                } else if (this.value instanceof zzbfi[]) {
                    zzbfi[] source = (zzbfi[]) this.value;
                    zzbfi[] copies = new zzbfi[source.length];
                    extension.value = copies;
                    for (int i = 0; i < source.length; i++) {
                        copies[i] = source[i].clone();
                    }
                }
            }
            return extension;
        } catch (CloneNotSupportedException e) {
            // A clone failure from zzbfi is rethrown as an unchecked AssertionError.
            throw new AssertionError(e);
        }
    }

    public final int getSerializedSize() {
        if (this.value != null) {
            throw new NoSuchMethodError();
        }
        int size = 0;
        for (UnknownField unknownField : this.unknownFields) {
            // Each record costs the size zzbfa.zzcl gives for its tag plus its raw byte count.
            size += zzbfa.zzcl(unknownField.tag) + unknownField.bytes.length;
        }
        return size;
    }

    public final void writeTo(zzbfa output) throws IOException {
        if (this.value != null) {
            throw new NoSuchMethodError();
        }
        for (UnknownField unknownField : this.unknownFields) {
            // Writes the tag, then the raw bytes, in list order, matching the sizes counted in
            // getSerializedSize.
            output.zzde(unknownField.tag);
            output.zzw(unknownField.bytes);
        }
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Extension)) {
            return false;
        }
        Extension extension = (Extension) obj;
        // When both values are set, the types must be the same instance. Non-array types compare
        // with equals; arrays compare by content for the matching primitive type, or with
        // deepEquals for object arrays.
        if (this.value != null && extension.value != null) {
            return this.extensionType != extension.extensionType ? false : !this.extensionType.zzebl.isArray() ? this.value.equals(extension.value) : this.value instanceof byte[] ? Arrays.equals((byte[]) this.value, (byte[]) extension.value) : this.value instanceof int[] ? Arrays.equals((int[]) this.value, (int[]) extension.value) : this.value instanceof long[] ? Arrays.equals((long[]) this.value, (long[]) extension.value) : this.value instanceof float[] ? Arrays.equals((float[]) this.value, (float[]) extension.value) : this.value instanceof double[] ? Arrays.equals((double[]) this.value, (double[]) extension.value) : this.value instanceof boolean[] ? Arrays.equals((boolean[]) this.value, (boolean[]) extension.value) : Arrays.deepEquals((Object[]) this.value, (Object[]) extension.value);
        } else if (this.unknownFields != null && extension.unknownFields != null) {
            return this.unknownFields.equals(extension.unknownFields);
        } else {
            try {
                return Arrays.equals(toByteArray(), extension.toByteArray());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public final int hashCode() {
        try {
            // Built from the serialized bytes, so it throws NoSuchMethodError whenever value is
            // set.
            return Arrays.hashCode(toByteArray()) + 527;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
