package api.rules;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Declares nothing beyond MessageLiteOrBuilder; MessageSs implements it and needs nothing more.
 */
public interface MessageSsOrBuilder extends MessageLiteOrBuilder {}
