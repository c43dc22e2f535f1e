/*
 * Marker interface with no methods; implementing it adds no behavior.
 */
package app.callbacks3;

public interface EmptyCallback {}
