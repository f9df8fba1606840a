/*
 * Forwards each onEvent call to the RequestCallback in the static delegate field. It skips the
 * call when the delegate is null and prints, rather than rethrows, any Exception the delegate
 * throws.
 */
package obrevia;

import app.request.callback.RequestCallback;

import java.util.Map;

public class DelegatingListener implements RequestCallback {

    /**
     * Static, so each new DelegatingListener replaces the delegate that every instance forwards
     * to.
     */
    public static RequestCallback delegate;

    public DelegatingListener(RequestCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onEvent(String eventName, int code, Object obj1, Object obj2, Object obj3, Map<String, Object> otherParams) {
        try {
            RequestCallback callback = delegate;
            if (callback != null) {
                callback.onEvent(eventName, code, obj1, obj2, obj3, otherParams);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
