package api.rules;

import com.google.protobuf.N1_2;

/**
 * Declares nothing beyond N1_2; MessageK implements it and needs nothing more.
 */
public interface MessageKOrBuilder extends N1_2 {}
