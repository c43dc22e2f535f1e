package api.rules;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Declares nothing beyond MessageLiteOrBuilder; MessageWw implements it and needs nothing more.
 */
public interface MessageWwOrBuilder extends MessageLiteOrBuilder {}
