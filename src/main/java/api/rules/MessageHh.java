package api.rules;

import com.google.protobuf.GeneratedMessageLite.Builder;
import com.google.protobuf.GeneratedMessageLite;

/**
 * Adds no members beyond MessageHhOrBuilder; holder goes straight to GeneratedMessageLite.Builder.
 */
public final class MessageHh extends Builder implements MessageHhOrBuilder {
    public MessageHh(GeneratedMessageLite holder) {
        super(holder);
    }
}
