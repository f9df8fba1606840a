/*
 * Contract for sending one request with a method code, path, JSON body, headers, flags, a
 * compression choice and a timeout, returning the raw response bytes or throwing the imported HTTP
 * exception.
 */
package network;

import com.bytedance.applog.network.RangersHttpException;

import java.util.Map;

import org.json.JSONObject;

public interface RequestSender {
    byte[] send(byte method, String path, JSONObject body, Map<String, String> headers, byte flags, boolean compress, int timeout) throws RangersHttpException;
}
