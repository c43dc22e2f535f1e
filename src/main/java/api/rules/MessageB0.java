package api.rules;

import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.GeneratedMessageLite.Builder;
import com.google.protobuf.GeneratedMessageLite;

/**
 * Adds no members; the constructor passes holder straight to GeneratedMessageLite.Builder.
 */
public final class MessageB0 extends Builder implements MessageLiteOrBuilder {
    public MessageB0(GeneratedMessageLite holder) {
        super(holder);
    }
}
