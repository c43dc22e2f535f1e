package api.rules;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Declares nothing beyond MessageLiteOrBuilder; MessageW implements it and needs nothing more.
 */
public interface MessageWOrBuilder extends MessageLiteOrBuilder {}
