/*
 * Runs one signing request off the calling thread. execute copies the parameters, stores the
 * callback, then starts a SignatureTask, which posts the params over HTTP and passes the raw reply
 * to handleResponse on that worker thread. handleResponse turns the reply into a JSON object that
 * carries a status key, defaulting it to -1, and hands its string form to the callback.
 */
package app.auth;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import strings.StringLookup;

class AuthRequest {

    /**
     * Replaced with a fresh copy on each execute before the worker thread starts; SignatureTask
     * reads it from there.
     */
    HashMap<String, String> params = null;
    Context context;
    /**
     * Set together with params in execute; while it is null, handleResponse builds the JSON but
     * delivers nothing.
     */
    private ResultCallback<String> callback = null;


    // constructor method
    protected AuthRequest(Context context) {
        this.context = context;
    }

    /**
     * Shallow copy of the entries, so later changes the caller makes to its own map do not reach
     * the worker thread.
     */
    private HashMap<String, String> copyMap(HashMap<String, String> data) {

        HashMap<String, String> clone = new HashMap<>();

        for (String orgDataKey : data.keySet()) {
            String key = orgDataKey.toString();
            clone.put(key, data.get(key));
        }
        return clone;
    }

    /**
     * Runs on the worker thread started by execute, so the callback is invoked there too, not on
     * the caller's thread.
     */
    final void handleResponse(String signReqResult) {
        // parse the result jsonOBject
        JSONObject signReqResultObj;
        // A null reply becomes an empty string, which is not a JSON object, so parsing fails and
        // the catch branch builds the fallback object.
        String signResult = signReqResult == null ? "" : signReqResult;
        try {
            // 以字符串的方式直接解析
            signReqResultObj = new JSONObject(signResult);
            // A reply that parses but lacks the status key gets -1, so the callback sees that key
            // whether or not the server sent it.
            if (!signReqResultObj.has(StringLookup.lookup("", "")))
                signReqResultObj.put(StringLookup.lookup("", ""), -1);
        } catch (JSONException e0) {
            // 如果失败，则构造一个表明解析失败的信息
            signReqResultObj = new JSONObject();
            try {
                signReqResultObj.put(StringLookup.lookup("", ""), -1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (callback != null) {
            callback.onResult(signReqResultObj.toString());
        }
    }

    protected void execute(HashMap<String, String> requestParams, ResultCallback<String> param2Command) {
        // the worker thread gets its own copy of the parameters
        this.params = copyMap(requestParams);
        this.callback = param2Command;
        // Both fields are assigned before start, so the new thread observes them.
        new Thread(new SignatureTask(this)).start();
    }

    interface ResultCallback<Result> {
        void onResult(Result result);
    }

}
