package api.rules;

import com.google.protobuf.GeneratedMessageLite.Builder;
import com.google.protobuf.GeneratedMessageLite;

/**
 * Adds no members beyond MessageOoOrBuilderB; holder goes straight to GeneratedMessageLite.Builder.
 */
public final class MessageOo extends Builder implements MessageOoOrBuilderB {
    public MessageOo(GeneratedMessageLite holder) {
        super(holder);
    }
}
