/*
 * Three result cases for a response: ERROR, RESPONSE, or RESULT_NOT_SET.
 */
package app.proto.response;

public enum ResponseCase
{
    ERROR,
    RESPONSE,
    RESULT_NOT_SET;
}
