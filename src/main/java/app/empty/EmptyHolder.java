/*
 * Declares an empty class with no fields or methods.
 */
package app.empty;

public class EmptyHolder {

}
