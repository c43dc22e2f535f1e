package api.rules;

import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.GeneratedMessageLite.Builder;
import com.google.protobuf.GeneratedMessageLite;

/**
 * Adds no members; the constructor passes holder straight to GeneratedMessageLite.Builder.
 */
public final class MessageGgB extends Builder implements MessageLiteOrBuilder {
    public MessageGgB(GeneratedMessageLite holder) {
        super(holder);
    }
}
