package api.rules;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Declares nothing beyond MessageLiteOrBuilder; MessageK implements it and needs nothing more.
 */
public interface MessageKOrBuilder extends MessageLiteOrBuilder {}
