package api.rules;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Declares nothing beyond MessageLiteOrBuilder; MessageLl implements it and needs nothing more.
 */
public interface MessageLlOrBuilder extends MessageLiteOrBuilder {}
