/*
 * Pairs an integer tag with raw bytes, and compares two records by tag and byte content.
 */
package unnamed;

import java.util.Arrays;

public final class UnknownField {
    final int tag;
    public final byte[] bytes;

    public UnknownField(int tag, byte[] bytes) {
        this.tag = tag;
        this.bytes = bytes;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof UnknownField)) {
            return false;
        }
        UnknownField unknownField = (UnknownField) obj;
        return this.tag == unknownField.tag && Arrays.equals(this.bytes, unknownField.bytes);
    }

    public final int hashCode() {
        // Mixes the tag with the byte contents, so equal records get the same hash.
        return ((this.tag + 527) * 31) + Arrays.hashCode(this.bytes);
    }
}
