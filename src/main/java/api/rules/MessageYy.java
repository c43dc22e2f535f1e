package api.rules;

import com.google.protobuf.GeneratedMessageLite.Builder;
import com.google.protobuf.GeneratedMessageLite;

/**
 * Adds no members beyond MessageYyOrBuilder; holder goes straight to GeneratedMessageLite.Builder.
 */
public final class MessageYy extends Builder implements MessageYyOrBuilder {
    public MessageYy(GeneratedMessageLite holder) {
        super(holder);
    }
}
