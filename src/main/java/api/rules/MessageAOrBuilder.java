package api.rules;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Declares nothing beyond MessageLiteOrBuilder; MessageA implements it and needs nothing more.
 */
public interface MessageAOrBuilder extends MessageLiteOrBuilder {}
