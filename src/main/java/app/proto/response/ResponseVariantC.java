/*
 * A final protobuf-lite builder that adds only a constructor, passing the given default message
 * straight to GeneratedMessageLite.Builder.
 */
package app.proto.response;

import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.GeneratedMessageLite.Builder;
import com.google.protobuf.GeneratedMessageLite;

public final class ResponseVariantC extends Builder implements MessageLiteOrBuilder
{
    public ResponseVariantC(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }

}
