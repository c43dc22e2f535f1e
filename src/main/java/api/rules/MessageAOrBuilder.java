package api.rules;

import com.google.protobuf.N1_2;

/**
 * Declares nothing beyond N1_2; MessageA implements it and needs nothing more.
 */
public interface MessageAOrBuilder extends N1_2 {}
