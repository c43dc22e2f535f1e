package api.rules;

import com.google.protobuf.N1_2;

/**
 * Declares nothing beyond N1_2; MessageBb implements it and needs nothing more.
 */
public interface MessageBbOrBuilder extends N1_2 {}
