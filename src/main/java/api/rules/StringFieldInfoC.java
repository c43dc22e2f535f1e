/*
 * Holds a third default string-to-string map entry, identical in types and defaults to
 * StringFieldInfo.
 */
package api.rules;

import com.google.protobuf.MapEntryLite;
import com.google.protobuf.WireFormat.FieldType;

public abstract class StringFieldInfoC {

    public static final MapEntryLite DEFAULT = MapEntryLite.newDefaultInstance(
            FieldType.STRING, "", FieldType.STRING, "");
}
