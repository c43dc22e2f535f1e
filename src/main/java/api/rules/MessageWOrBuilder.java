package api.rules;

import com.google.protobuf.N1_2;

/**
 * Declares nothing beyond N1_2; MessageW implements it and needs nothing more.
 */
public interface MessageWOrBuilder extends N1_2 {}
