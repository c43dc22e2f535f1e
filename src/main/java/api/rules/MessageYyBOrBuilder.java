package api.rules;

import com.google.protobuf.N1_2;

/**
 * Declares nothing beyond N1_2; MessageYyB implements it and needs nothing more.
 */
public interface MessageYyBOrBuilder extends N1_2 {}
