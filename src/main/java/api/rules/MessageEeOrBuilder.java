package api.rules;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Declares nothing beyond MessageLiteOrBuilder; MessageEe implements it and needs nothing more.
 */
public interface MessageEeOrBuilder extends MessageLiteOrBuilder {}
