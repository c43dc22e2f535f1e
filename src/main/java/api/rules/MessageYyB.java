package api.rules;

import com.google.protobuf.GeneratedMessageLite.Builder;
import com.google.protobuf.GeneratedMessageLite;

/**
 * Adds no members beyond MessageYyBOrBuilder; holder goes straight to GeneratedMessageLite.Builder.
 */
public final class MessageYyB extends Builder implements MessageYyBOrBuilder {
    public MessageYyB(GeneratedMessageLite holder) {
        super(holder);
    }
}
