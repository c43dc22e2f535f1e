package api.rules;

import com.google.protobuf.GeneratedMessageLite.Builder;
import com.google.protobuf.GeneratedMessageLite;

/**
 * Adds no members beyond MessageOOrBuilder; holder goes straight to GeneratedMessageLite.Builder.
 */
public final class MessageO extends Builder implements MessageOOrBuilder {
    public MessageO(GeneratedMessageLite holder) {
        super(holder);
    }
}
