package api.rules;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Declares nothing beyond MessageLiteOrBuilder; MessageO implements it and needs nothing more.
 */
public interface MessageOOrBuilder extends MessageLiteOrBuilder {}
