package api.rules;

import com.google.protobuf.GeneratedMessageLite.Builder;
import com.google.protobuf.GeneratedMessageLite;

/**
 * Adds no members beyond MessageAOrBuilder; holder goes straight to GeneratedMessageLite.Builder.
 */
public final class MessageA extends Builder implements MessageAOrBuilder {
    public MessageA(GeneratedMessageLite holder) {
        super(holder);
    }
}
