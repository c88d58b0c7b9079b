/*
 * Declares a sink that writes typed values tagged with a field number. It has one method per
 * scalar kind, plus list, object, group and map variants, and reports a serialized size. Each list
 * method takes one field number for all of its elements, and the numeric and bool list methods
 * also take a packed flag that selects the packed layout. Object and group methods take a
 * FieldSchema for nested values, and writeStartGroup and writeEndGroup each take a field number to
 * bracket a group.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzbah;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public interface FieldWriter {
    void writeBool(int fieldNumber, boolean value) throws IOException;

    void writeBoolList(int fieldNumber, List<Boolean> list, boolean packed) throws IOException;

    /**
     * Bytes are passed as zzbah rather than as a raw array.
     */
    void writeBytes(int fieldNumber, zzbah value) throws IOException;

    void writeBytesList(int fieldNumber, List<zzbah> list) throws IOException;

    void writeDouble(int fieldNumber, double value) throws IOException;

    void writeDoubleList(int fieldNumber, List<Double> list, boolean packed) throws IOException;

    void writeEnum(int fieldNumber, int value) throws IOException;

    void writeEnumList(int fieldNumber, List<Integer> list, boolean packed) throws IOException;

    void writeFixed32(int fieldNumber, int value) throws IOException;

    void writeFixed32List(int fieldNumber, List<Integer> list, boolean packed) throws IOException;

    void writeFixed64(int fieldNumber, long value) throws IOException;

    void writeFixed64List(int fieldNumber, List<Long> list, boolean packed) throws IOException;

    void writeFloat(int fieldNumber, float value) throws IOException;

    void writeFloatList(int fieldNumber, List<Float> list, boolean packed) throws IOException;

    /**
     * The group forms are deprecated; writeObjectList and writeObjectWithSchema take the same
     * arguments.
     */
    @Deprecated
    void writeGroupList(int fieldNumber, List<?> list, FieldSchema schema) throws IOException;

    @Deprecated
    void writeGroupWithSchema(int fieldNumber, Object value, FieldSchema schema) throws IOException;

    void writeInt32(int fieldNumber, int value) throws IOException;

    void writeInt32List(int fieldNumber, List<Integer> list, boolean packed) throws IOException;

    void writeInt64(int fieldNumber, long value) throws IOException;

    void writeInt64List(int fieldNumber, List<Long> list, boolean packed) throws IOException;

    <K, V> void writeMap(int fieldNumber, MapEntry<K, V> mapEntry, Map<K, V> map) throws IOException;

    /**
     * Takes no schema, unlike writeObjectWithSchema.
     */
    void writeObject(int fieldNumber, Object value) throws IOException;

    void writeObjectList(int fieldNumber, List<?> list, FieldSchema schema) throws IOException;

    void writeObjectWithSchema(int fieldNumber, Object value, FieldSchema schema) throws IOException;

    void writeSFixed32(int fieldNumber, int value) throws IOException;

    void writeSFixed32List(int fieldNumber, List<Integer> list, boolean packed) throws IOException;

    void writeSFixed64(int fieldNumber, long value) throws IOException;

    void writeSFixed64List(int fieldNumber, List<Long> list, boolean packed) throws IOException;

    void writeSInt32(int fieldNumber, int value) throws IOException;

    void writeSInt32List(int fieldNumber, List<Integer> list, boolean packed) throws IOException;

    void writeSInt64(int fieldNumber, long value) throws IOException;

    void writeSInt64List(int fieldNumber, List<Long> list, boolean packed) throws IOException;

    void writeString(int fieldNumber, String value) throws IOException;

    /**
     * String and byte lists take no packed flag.
     */
    void writeStringList(int fieldNumber, List<String> list) throws IOException;

    @Deprecated
    void writeStartGroup(int fieldNumber) throws IOException;

    @Deprecated
    void writeEndGroup(int fieldNumber) throws IOException;

    void writeUInt32(int fieldNumber, int value) throws IOException;

    void writeUInt32List(int fieldNumber, List<Integer> list, boolean packed) throws IOException;

    void writeUInt64(int fieldNumber, long value) throws IOException;

    void writeUInt64List(int fieldNumber, List<Long> list, boolean packed) throws IOException;

    int getSerializedSize();
}
