/*
 * Passes each info and event callback on to every listener in one shared set, in the set's order.
 * All four loops walk the same set, casting it raw to the interface they call. So each registered
 * object must implement both listener interfaces.
 */
package velroza;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

public class EventDispatcher implements observer.EventListener2, observer.InfoListener, Analytics {
	/**
	 * Copy-on-write: each loop walks a snapshot, so a listener added or removed during a dispatch
	 * only takes effect on the next call, and an object added twice is held once.
	 */
	public final CopyOnWriteArraySet<Object> listeners = new CopyOnWriteArraySet<Object>();

	@Override
	public void onStart(JSONObject info) {
		for (observer.InfoListener listener : (CopyOnWriteArraySet<observer.InfoListener>) (CopyOnWriteArraySet) listeners) {
			listener.onStart(info);
		}
	}

	@Override
	public void onRefresh(JSONObject info) {
		for (observer.InfoListener listener : (CopyOnWriteArraySet<observer.InfoListener>) (CopyOnWriteArraySet) listeners) {
			listener.onRefresh(info);
		}
	}

	@Override
	public void onFinish(JSONObject info) {
		for (observer.InfoListener listener : (CopyOnWriteArraySet<observer.InfoListener>) (CopyOnWriteArraySet) listeners) {
			listener.onFinish(info);
		}
	}

	@Override
	public void onEventV3(@NonNull String event, @Nullable JSONObject params) {
		for (observer.EventListener2 listener : (CopyOnWriteArraySet<observer.EventListener2>) (CopyOnWriteArraySet) listeners) {
			listener.onEventV3(event, params);
		}
	}
}
