package api.rules;

import com.google.protobuf.GeneratedMessageLite.Builder;
import com.google.protobuf.GeneratedMessageLite;

/**
 * Adds no members beyond MessageBbOrBuilder; holder goes straight to GeneratedMessageLite.Builder.
 */
public final class MessageBb extends Builder implements MessageBbOrBuilder {
    public MessageBb(GeneratedMessageLite holder) {
        super(holder);
    }
}
