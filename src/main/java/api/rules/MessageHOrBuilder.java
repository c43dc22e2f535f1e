package api.rules;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Declares nothing beyond MessageLiteOrBuilder; MessageH implements it and needs nothing more.
 */
public interface MessageHOrBuilder extends MessageLiteOrBuilder {}
