/*
 * Empty interface that declares no methods.
 */
package velroza;

public interface Marker {
}
