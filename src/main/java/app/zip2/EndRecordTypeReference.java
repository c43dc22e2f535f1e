/*
 * An empty Jackson TypeReference subclass whose generic type is left raw.
 */
package app.zip2;

import com.fasterxml.jackson.core.type.TypeReference;

public final class EndRecordTypeReference extends TypeReference {
}
