package api.rules;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Declares nothing beyond MessageLiteOrBuilder; MessageAa implements it and needs nothing more.
 */
public interface MessageAaOrBuilder extends MessageLiteOrBuilder {}
