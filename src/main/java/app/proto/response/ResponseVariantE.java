package app.proto.response;

import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.GeneratedMessageLite.Builder;
import com.google.protobuf.GeneratedMessageLite;

/**
 * Final; all behavior comes from the superclass and the MessageLiteOrBuilder contract.
 */
public final class ResponseVariantE extends Builder implements MessageLiteOrBuilder
{
    public ResponseVariantE(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }

}
