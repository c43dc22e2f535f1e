package api.rules;

import com.google.protobuf.N1_2;

/**
 * Declares nothing beyond N1_2; MessageKk implements it and needs nothing more.
 */
public interface MessageKkOrBuilder extends N1_2 {}
