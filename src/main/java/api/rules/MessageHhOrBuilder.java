package api.rules;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Declares nothing beyond MessageLiteOrBuilder; MessageHh implements it and needs nothing more.
 */
public interface MessageHhOrBuilder extends MessageLiteOrBuilder {}
