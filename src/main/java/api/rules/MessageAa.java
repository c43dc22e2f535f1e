package api.rules;

import com.google.protobuf.GeneratedMessageLite.Builder;
import com.google.protobuf.GeneratedMessageLite;

/**
 * Adds no members beyond MessageAaOrBuilder; holder goes straight to GeneratedMessageLite.Builder.
 */
public final class MessageAa extends Builder implements MessageAaOrBuilder {
    public MessageAa(GeneratedMessageLite holder) {
        super(holder);
    }
}
