package api.rules;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Declares nothing beyond MessageLiteOrBuilder; MessageC0 implements it and needs nothing more.
 */
public interface MessageC0OrBuilder extends MessageLiteOrBuilder {}
