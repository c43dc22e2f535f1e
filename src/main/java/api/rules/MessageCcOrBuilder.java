package api.rules;

import com.google.protobuf.N1_2;

/**
 * Declares nothing beyond N1_2; MessageCc implements it and needs nothing more.
 */
public interface MessageCcOrBuilder extends N1_2 {}
