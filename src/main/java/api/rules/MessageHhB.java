package api.rules;

import com.google.protobuf.GeneratedMessageLite.Builder;
import com.google.protobuf.GeneratedMessageLite;

/**
 * Adds no members beyond MessageHhBOrBuilder; holder goes straight to GeneratedMessageLite.Builder.
 */
public final class MessageHhB extends Builder implements MessageHhBOrBuilder {
    public MessageHhB(GeneratedMessageLite holder) {
        super(holder);
    }
}
