package api.rules;

import com.google.protobuf.N1_2;

/**
 * Declares nothing beyond N1_2; MessageSs implements it and needs nothing more.
 */
public interface MessageSsOrBuilder extends N1_2 {}
