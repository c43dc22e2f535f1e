package api.rules;

import com.google.protobuf.N1_2;

/**
 * Declares nothing beyond N1_2; MessageLl implements it and needs nothing more.
 */
public interface MessageLlOrBuilder extends N1_2 {}
