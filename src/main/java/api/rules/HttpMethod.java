/*
 * Seven constants: five HTTP verbs, CUSTOM, and PATTERN_NOT_SET for none.
 */
package api.rules;

public enum HttpMethod {

    GET,

    PUT,

    POST,

    DELETE,

    PATCH,

    CUSTOM,

    PATTERN_NOT_SET
}
