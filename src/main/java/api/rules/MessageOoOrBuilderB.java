package api.rules;

import com.google.protobuf.N1_2;

/**
 * Declares nothing beyond N1_2; MessageOo implements it and needs nothing more.
 */
public interface MessageOoOrBuilderB extends N1_2 {}
