package api.rules;

import com.google.protobuf.GeneratedMessageLite.Builder;
import com.google.protobuf.GeneratedMessageLite;

/**
 * Adds no members beyond MessageC0OrBuilder; holder goes straight to GeneratedMessageLite.Builder.
 */
public final class MessageC0 extends Builder implements MessageC0OrBuilder {
    public MessageC0(GeneratedMessageLite holder) {
        super(holder);
    }
}
