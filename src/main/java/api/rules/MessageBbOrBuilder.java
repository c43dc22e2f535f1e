package api.rules;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Declares nothing beyond MessageLiteOrBuilder; MessageBb implements it and needs nothing more.
 */
public interface MessageBbOrBuilder extends MessageLiteOrBuilder {}
