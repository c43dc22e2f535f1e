package api.rules;

import com.google.protobuf.N1_2;

/**
 * Declares nothing beyond N1_2; MessageO implements it and needs nothing more.
 */
public interface MessageOOrBuilder extends N1_2 {}
