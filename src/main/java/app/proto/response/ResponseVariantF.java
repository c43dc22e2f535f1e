package app.proto.response;

import com.google.protobuf.GeneratedMessageLite.Builder;
import com.google.protobuf.GeneratedMessageLite;

/**
 * Reaches MessageLiteOrBuilder only through ResponseCaseHolder, which extends MessageLiteOrBuilder itself.
 */
public final class ResponseVariantF extends Builder implements ResponseCaseHolder
{
    public ResponseVariantF(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }

}
