package api.rules;

import com.google.protobuf.GeneratedMessageLite.Builder;
import com.google.protobuf.GeneratedMessageLite;

/**
 * Adds no members beyond MessageCcOrBuilder; holder goes straight to GeneratedMessageLite.Builder.
 */
public final class MessageCc extends Builder implements MessageCcOrBuilder {
    public MessageCc(GeneratedMessageLite holder) {
        super(holder);
    }
}
