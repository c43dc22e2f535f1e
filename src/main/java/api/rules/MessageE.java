package api.rules;

import com.google.protobuf.GeneratedMessageLite.Builder;
import com.google.protobuf.GeneratedMessageLite;

/**
 * Adds no members beyond MessageEOrBuilder; holder goes straight to GeneratedMessageLite.Builder.
 */
public final class MessageE extends Builder implements MessageEOrBuilder {
    public MessageE(GeneratedMessageLite holder) {
        super(holder);
    }
}
