package api.rules;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Declares nothing beyond MessageLiteOrBuilder; MessageYyB implements it and needs nothing more.
 */
public interface MessageYyBOrBuilder extends MessageLiteOrBuilder {}
