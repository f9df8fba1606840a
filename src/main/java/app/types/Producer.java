/*
 * Declares a generic interface with no methods, usable as a marker.
 */
package app.types;

public interface Producer<T> {}
