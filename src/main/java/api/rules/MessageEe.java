package api.rules;

import com.google.protobuf.GeneratedMessageLite.Builder;
import com.google.protobuf.GeneratedMessageLite;

/**
 * Adds no members beyond MessageEeOrBuilder; holder goes straight to GeneratedMessageLite.Builder.
 */
public final class MessageEe extends Builder implements MessageEeOrBuilder {
    public MessageEe(GeneratedMessageLite holder) {
        super(holder);
    }
}
