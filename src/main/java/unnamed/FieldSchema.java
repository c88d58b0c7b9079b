package unnamed;

/**
 * Describes the fields of a message or group value that FieldWriter writes.
 */
public interface FieldSchema {
}
