package api.rules;

import com.google.protobuf.N1_2;

/**
 * Declares nothing beyond N1_2; MessageE implements it and needs nothing more.
 */
public interface MessageEOrBuilder extends N1_2 {}
