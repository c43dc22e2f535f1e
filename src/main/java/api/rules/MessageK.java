package api.rules;

import com.google.protobuf.GeneratedMessageLite.Builder;
import com.google.protobuf.GeneratedMessageLite;

/**
 * Adds no members beyond MessageKOrBuilder; holder goes straight to GeneratedMessageLite.Builder.
 */
public final class MessageK extends Builder implements MessageKOrBuilder {
    public MessageK(GeneratedMessageLite holder) {
        super(holder);
    }
}
