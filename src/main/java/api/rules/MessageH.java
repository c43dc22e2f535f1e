package api.rules;

import com.google.protobuf.GeneratedMessageLite.Builder;
import com.google.protobuf.GeneratedMessageLite;

/**
 * Adds no members beyond MessageHOrBuilder; holder goes straight to GeneratedMessageLite.Builder.
 */
public final class MessageH extends Builder implements MessageHOrBuilder {
    public MessageH(GeneratedMessageLite holder) {
        super(holder);
    }
}
