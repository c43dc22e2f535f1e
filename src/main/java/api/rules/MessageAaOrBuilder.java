package api.rules;

import com.google.protobuf.N1_2;

/**
 * Declares nothing beyond N1_2; MessageAa implements it and needs nothing more.
 */
public interface MessageAaOrBuilder extends N1_2 {}
