/*
 * Three constants: JWT_AUDIENCE, DISABLE_AUTH, and AUTHENTICATION_NOT_SET as the unset value.
 */
package api.rules;

public enum AuthRequirement {

    JWT_AUDIENCE,

    DISABLE_AUTH,

    AUTHENTICATION_NOT_SET
}
