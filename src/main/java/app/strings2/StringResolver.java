/*
 * Supplies a string on demand through a single method that takes no arguments.
 */
package app.strings2;

public interface StringResolver {
    String resolveString();
}
