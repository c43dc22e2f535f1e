package api.rules;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Declares nothing beyond MessageLiteOrBuilder; any implementer needs only what MessageLiteOrBuilder requires.
 */
public interface MessageQOrBuilder extends MessageLiteOrBuilder {}
