package api.rules;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Declares nothing beyond MessageLiteOrBuilder; MessageHhB implements it and needs nothing more.
 */
public interface MessageHhBOrBuilder extends MessageLiteOrBuilder {}
