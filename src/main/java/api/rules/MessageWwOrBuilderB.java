package api.rules;

import com.google.protobuf.N1_2;

/**
 * Declares nothing beyond N1_2; any implementer needs only what N1_2 requires.
 */
public interface MessageWwOrBuilderB extends N1_2 {}
