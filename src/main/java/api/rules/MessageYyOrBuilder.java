package api.rules;

import com.google.protobuf.N1_2;

/**
 * Declares nothing beyond N1_2; MessageYy implements it and needs nothing more.
 */
public interface MessageYyOrBuilder extends N1_2 {}
