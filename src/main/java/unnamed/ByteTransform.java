package unnamed;

/**
 * Transforms input into output. encryptChunk passes 256-byte buffers.
 */
public interface ByteTransform {
    void apply(byte[] input, byte[] output);
}
