package velroza;

/** Takes the SDK's own metrics events. */
public interface SystemEventListener extends Marker {
}
