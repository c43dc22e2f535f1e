package api.rules;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Declares nothing beyond MessageLiteOrBuilder; MessageOo implements it and needs nothing more.
 */
public interface MessageOoOrBuilderB extends MessageLiteOrBuilder {}
