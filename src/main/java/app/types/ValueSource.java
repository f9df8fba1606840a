/*
 * Declares a generic interface with no methods, only a type parameter.
 */
package app.types;

public interface ValueSource<T> {}
