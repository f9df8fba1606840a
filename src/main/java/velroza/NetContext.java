package velroza;

import org.json.JSONObject;

import java.util.Map;

import network.RequestSender;

/** The client as its network side sees it: its logger, parameters, request sender and snapshot. */
public class NetContext {
    public final AppLogClient client;
    public final Log2.Logger2 logger;
    public final ParamsAssembler paramsAssembler;

    public NetContext(AppLogClient client) {
        this.client = client;
        this.logger = client.logger;
        this.paramsAssembler = client.messageHandler;
    }

    /** Sends requests through the client's request sender. */
    public Storage getStorage() {
        final RequestSender sender = client.getStorage();
        return new Storage() {
            @Override
            public byte[] request(byte method, String url, JSONObject body, Map<String, String> headers, byte readType,
                                  boolean encrypt, int timeout) throws com.bytedance.applog.network.RangersHttpException {
                return sender.send(method, url, body, headers, readType, encrypt, timeout);
            }
        };
    }

    /** The extra query parameters of the client's init config, as text; null when it has none. */
    public Listeners.ParamProvider getParamProvider() {
        final ExtraSources.ParamProvider provider = client.getInitConfig();
        if (provider == null) {
            return null;
        }
        return new Listeners.ParamProvider() {
            @Override
            public Map<String, String> getParams() {
                JSONObject json = provider.getParams();
                Map<String, String> params = new java.util.HashMap<>();
                for (java.util.Iterator<String> it = json == null ? null : json.keys(); it != null && it.hasNext(); ) {
                    String key = it.next();
                    params.put(key, json.optString(key));
                }
                return params;
            }
        };
    }

    public JSONObject getSnapshot() {
        return client.getSnapshot();
    }

    /** Where the request metrics go: the session's marker. */
    public Marker getEventContext() {
        return client.getSessionTracker();
    }

    public AppConfig.AdSdkConfig getSslConfig() {
        return null;
    }

    public boolean isLogEnabled() {
        return client.getSettings() != null && client.getSettings().isLogEnabled();
    }

    /** Sends one request of the client. */
    public interface Storage {
        byte[] request(byte method, String url, JSONObject body, Map<String, String> headers, byte readType,
                       boolean encrypt, int timeout) throws com.bytedance.applog.network.RangersHttpException;
    }
}
