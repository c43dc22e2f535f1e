package api.rules;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Declares nothing beyond MessageLiteOrBuilder; MessageCc implements it and needs nothing more.
 */
public interface MessageCcOrBuilder extends MessageLiteOrBuilder {}
