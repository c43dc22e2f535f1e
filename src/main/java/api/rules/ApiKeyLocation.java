/*
 * Three constants naming a location, HEADER or QUERY, plus IN_NOT_SET.
 */
package api.rules;

public enum ApiKeyLocation {

    HEADER,

    QUERY,

    IN_NOT_SET
}
