/*
 * Declares one step that transforms an input byte array into an output array.
 */
package unnamed;

public interface ByteTransform {
    void transform(byte[] input, byte[] output);
}
