/*
 * Empty marker interface; implementing it adds no behavior.
 */
package velroza;

public interface TrackingMarker {}
