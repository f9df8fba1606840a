package app.adsdk;

/** Told when the channel analytics SDK's state changes (its ids are loaded). */
public interface StateCallback {
    void onState(StateInfo info);

    final class StateInfo {
        public final String message;

        public StateInfo(String message) {
            this.message = message;
        }
    }
}
