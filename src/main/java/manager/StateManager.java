package manager;

import androidx.lifecycle.ProcessLifecycleOwner;

/** The app's process state (created, started: in front, resumed ...) that the reports carry. */
public final class StateManager {
    private static final StateManager INSTANCE = new StateManager();

    private StateManager() {
    }

    public static StateManager getInstance() {
        return INSTANCE;
    }

    public String currentState() {
        return ProcessLifecycleOwner.get().getLifecycle().getCurrentState().name();
    }
}
