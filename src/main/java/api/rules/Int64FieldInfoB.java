/*
 * Holds the same default entry as Int64FieldInfo: string key, int64 value defaulting to 0L.
 */
package api.rules;

import com.google.protobuf.MapEntryLite;
import com.google.protobuf.WireFormat.FieldType;

public abstract class Int64FieldInfoB {

    public static final MapEntryLite DEFAULT = MapEntryLite.newDefaultInstance(
            FieldType.STRING, "", FieldType.INT64, 0L);
}
