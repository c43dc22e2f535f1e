package api.rules;

import com.google.protobuf.GeneratedMessageLite.Builder;
import com.google.protobuf.GeneratedMessageLite;

/**
 * Adds no members beyond MessageKkOrBuilder; holder goes straight to GeneratedMessageLite.Builder.
 */
public final class MessageKk extends Builder implements MessageKkOrBuilder {
    public MessageKk(GeneratedMessageLite holder) {
        super(holder);
    }
}
