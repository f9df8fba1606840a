/*
 * Declares an empty generic abstract class; subclasses supply all behavior.
 */
package app.types;

public abstract class BaseHolder<T> {}
