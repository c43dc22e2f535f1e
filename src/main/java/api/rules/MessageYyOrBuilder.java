package api.rules;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Declares nothing beyond MessageLiteOrBuilder; MessageYy implements it and needs nothing more.
 */
public interface MessageYyOrBuilder extends MessageLiteOrBuilder {}
