package api.rules;

import com.google.protobuf.GeneratedMessageLite.Builder;
import com.google.protobuf.GeneratedMessageLite;

/**
 * Adds no members beyond MessageSsOrBuilder; holder goes straight to GeneratedMessageLite.Builder.
 */
public final class MessageSs extends Builder implements MessageSsOrBuilder {
    public MessageSs(GeneratedMessageLite holder) {
        super(holder);
    }
}
