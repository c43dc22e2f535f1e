package api.rules;

import com.google.protobuf.N1_2;

/**
 * Declares nothing beyond N1_2; MessageHh implements it and needs nothing more.
 */
public interface MessageHhOrBuilder extends N1_2 {}
