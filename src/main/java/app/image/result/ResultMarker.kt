/*
 * Declares an interface with no members, so implementing it adds no methods.
 */
package app.image.result

public interface ResultMarker
