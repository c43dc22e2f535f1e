package api.rules;

import com.google.protobuf.N1_2;

/**
 * Declares nothing beyond N1_2; MessageWw implements it and needs nothing more.
 */
public interface MessageWwOrBuilder extends N1_2 {}
