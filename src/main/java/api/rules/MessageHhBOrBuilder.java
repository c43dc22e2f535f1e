package api.rules;

import com.google.protobuf.N1_2;

/**
 * Declares nothing beyond N1_2; MessageHhB implements it and needs nothing more.
 */
public interface MessageHhBOrBuilder extends N1_2 {}
