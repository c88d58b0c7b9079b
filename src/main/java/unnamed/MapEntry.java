package unnamed;

/**
 * Describes the key and value fields of the entries FieldWriter.writeMap writes.
 */
public interface MapEntry<K, V> {
}
