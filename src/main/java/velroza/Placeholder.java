/*
 * Empty class with no fields or methods.
 */
package velroza;

public class Placeholder {
}
