package app.proto.response;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Adds no members, so implementers need only satisfy MessageLiteOrBuilder.
 */
public interface ResponseCaseHolder extends MessageLiteOrBuilder
{
}
