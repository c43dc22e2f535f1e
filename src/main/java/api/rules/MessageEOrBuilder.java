package api.rules;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Declares nothing beyond MessageLiteOrBuilder; MessageE implements it and needs nothing more.
 */
public interface MessageEOrBuilder extends MessageLiteOrBuilder {}
