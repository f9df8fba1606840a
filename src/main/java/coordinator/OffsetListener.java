package coordinator;

/** Hears whether the app bar of a coordinator layout is fully expanded or fully collapsed. */
public interface OffsetListener {
    void onCoordinatorUpdate(boolean expanded, boolean collapsed);
}
