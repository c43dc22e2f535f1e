package api.rules;

import com.google.protobuf.N1_2;

/**
 * Declares nothing beyond N1_2; MessageH implements it and needs nothing more.
 */
public interface MessageHOrBuilder extends N1_2 {}
