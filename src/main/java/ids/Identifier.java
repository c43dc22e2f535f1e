package ids;

/**
 * An id the engine hands to the JavaScript side for an object it keeps (a data source or a
 * resource provider); a publication remembers which kind backs it.
 */
public abstract class Identifier {
}
