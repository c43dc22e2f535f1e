package api.rules;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Declares nothing beyond MessageLiteOrBuilder; MessageKk implements it and needs nothing more.
 */
public interface MessageKkOrBuilder extends MessageLiteOrBuilder {}
