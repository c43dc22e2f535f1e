/*
 * Holds one shared default map entry whose key and value are both strings, each defaulting to
 * empty.
 */
package api.rules;

import com.google.protobuf.MapEntryLite;
import com.google.protobuf.WireFormat.FieldType;

public abstract class StringFieldInfo {

    public static final MapEntryLite DEFAULT = MapEntryLite.newDefaultInstance(
            FieldType.STRING, "", FieldType.STRING, "");
}
