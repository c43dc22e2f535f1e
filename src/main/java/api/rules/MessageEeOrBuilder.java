package api.rules;

import com.google.protobuf.N1_2;

/**
 * Declares nothing beyond N1_2; MessageEe implements it and needs nothing more.
 */
public interface MessageEeOrBuilder extends N1_2 {}
