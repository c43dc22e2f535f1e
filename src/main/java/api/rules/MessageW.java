package api.rules;

import com.google.protobuf.GeneratedMessageLite.Builder;
import com.google.protobuf.GeneratedMessageLite;

/**
 * Adds no members beyond MessageWOrBuilder; holder goes straight to GeneratedMessageLite.Builder.
 */
public final class MessageW extends Builder implements MessageWOrBuilder {
    public MessageW(GeneratedMessageLite holder) {
        super(holder);
    }
}
