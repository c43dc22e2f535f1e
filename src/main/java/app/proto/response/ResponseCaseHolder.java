package app.proto.response;

import com.google.protobuf.N1_2;

/**
 * Adds no members, so implementers need only satisfy N1_2.
 */
public interface ResponseCaseHolder extends N1_2
{
}
