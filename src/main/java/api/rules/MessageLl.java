package api.rules;

import com.google.protobuf.GeneratedMessageLite.Builder;
import com.google.protobuf.GeneratedMessageLite;

/**
 * Adds no members beyond MessageLlOrBuilder; holder goes straight to GeneratedMessageLite.Builder.
 */
public final class MessageLl extends Builder implements MessageLlOrBuilder {
    public MessageLl(GeneratedMessageLite holder) {
        super(holder);
    }
}
