package app.device2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The handlers that the security engine calls back into, by action id. Stand-in for the native engine's side:
 * a call to an id runs the handler registered for it, on the caller's thread.
 */
public final class MaterialHelper {
    private static final Map<Integer, ActionBase> HANDLERS = new ConcurrentHashMap<>();

    private MaterialHelper() {
    }

    public static void register(int action, ActionBase handler) {
        HANDLERS.put(action, handler);
    }

    /** Runs the handler for the action; null when none is registered or it fails. */
    public static Object call(int action, int schemeMark, long code, String name, Object args) {
        ActionBase handler = HANDLERS.get(action);
        if (handler == null) {
            return null;
        }
        try {
            return handler.dispatch(action, schemeMark, code, name, args);
        } catch (Throwable t) {
            return null;
        }
    }

    public static Object callWithArg(int action, Object args) {
        return call(action, 0, 0L, null, args);
    }

    /** One handler: it answers {@link #handle}, or takes the whole call by overriding {@link #dispatch}. */
    public abstract static class ActionBase {
        public Object dispatch(int action, int schemeMark, long code, String name, Object args) throws Throwable {
            return handle(action, code, name, args);
        }

        protected Object handle(int action, long code, String name, Object args) throws Throwable {
            return null;
        }
    }
}
