package api.rules;

import com.google.protobuf.N1_2;

/**
 * Declares nothing beyond N1_2; MessageC0 implements it and needs nothing more.
 */
public interface MessageC0OrBuilder extends N1_2 {}
