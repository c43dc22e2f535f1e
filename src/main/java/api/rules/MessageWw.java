package api.rules;

import com.google.protobuf.GeneratedMessageLite.Builder;
import com.google.protobuf.GeneratedMessageLite;

/**
 * Adds no members beyond MessageWwOrBuilder; holder goes straight to GeneratedMessageLite.Builder.
 */
public final class MessageWw extends Builder implements MessageWwOrBuilder {
    public MessageWw(GeneratedMessageLite holder) {
        super(holder);
    }
}
