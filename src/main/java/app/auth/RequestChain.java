/*
 * Posts parameter maps one at a time through HttpPoster and reports a single JSON string to a
 * stored callback. start2 expands the base parameters into one map per value, stores the callback
 * and hands this chain to a ReportTask on a new thread. execute walks the list and stops at the
 * first reply whose status field is 0. deliverResult turns any reply into a JSON object that has a
 * status field, set to -1 when the field is absent.
 */
package app.auth;

import android.content.Context;

import app.auth.Strings.StringLookup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

class RequestChain {
    interface ResultCallback<Result> {
        void onResult(Result result);
    }

    List<HashMap<String, String>> requestParams = null;
    private ResultCallback<String> callback = null;
    private Context context;

    protected RequestChain(Context context) {
        this.context = context;
    }

    // Posts each parameter set in turn until one reports status 0
    final void execute(List<HashMap<String, String>> p) {
        DebugLog.debug(StringLookup.lookup("", "") + String.valueOf(Thread.currentThread().getId()));
        // A null or empty list returns without calling the callback at all.
        if(p == null || p.size() == 0) {
            DebugLog.error(StringLookup.lookup("", ""));
            return;
        }
        int i = 0;
        List<String> results = new ArrayList<String>();
        for(i = 0; i < p.size(); i++) {
            DebugLog.debug(StringLookup.lookup("", "") + i + StringLookup.lookup("", ""));
            String result = "";
            HashMap<String, String> hm = p.get(i);
            HttpPoster hp = new HttpPoster(context);
            // When there is no network, a built error message is recorded instead of a reply, so
            // results keeps one entry per attempted map.
            if(hp.isNetworkAvailable()) {
                result = hp.post(hm);
                // A null reply becomes an empty string; that fails JSON parsing, goes to the catch
                // and moves on to the next map.
                if(result == null) {
                    result = "";
                }
                DebugLog.debug(StringLookup.lookup("", "") + i + StringLookup.lookup("", "") + result);
                results.add(result);
                // Check for a success status
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.has(StringLookup.lookup("", "")) && json.getInt(StringLookup.lookup("", "")) == 0) {
                        DebugLog.debug(StringLookup.lookup("", ""));
                        deliverResult(result);
                        return; // Stop. And simulate asynchronous result
                    }
                } catch (JSONException e) {
                    DebugLog.debug(StringLookup.lookup("", ""));
                }
            } else {
                DebugLog.debug(StringLookup.lookup("", ""));
                result = JsonBuilder.buildErrorMessage(StringLookup.lookup("", ""));
                results.add(result);
            }
            DebugLog.debug(StringLookup.lookup("", ""));
        }

        DebugLog.debug(StringLookup.lookup("", "") + i + StringLookup.lookup("", "") + p.size() + StringLookup.lookup("", "") + results.size());
        // This is reached only after every map was tried, so i equals p.size() and results has the
        // same count. For example, with three failing maps i becomes 2 and the third reply is
        // checked; if its status is nonzero, the first reply is delivered.
        if(p.size() > 0 && i == p.size() && results.size() > 0 && i == results.size()) {
            i--;
            // With a single map i becomes 0 and nothing is delivered. Nothing is delivered either
            // if the last reply has no status field.
            if(i > 0) {
                try {
                    JSONObject json = new JSONObject(results.get(i));
                    if (json.has(StringLookup.lookup("", "")) && json.getInt(StringLookup.lookup("", "")) != 0) {
                        DebugLog.debug(StringLookup.lookup("", ""));
                        deliverResult(results.get(0)); // Last attempt failed: deliver the first result
                        return; // Stop. And simulate asynchronous result
                    }
                } catch (JSONException e) {
                    // If the last reply is not JSON, an error message built from the parse
                    // exception is delivered instead.
                    deliverResult(JsonBuilder.buildErrorMessage(StringLookup.lookup("", "") + e.getMessage()));
                }
            }
        }
    }

    // Expand the key-value pairs into a list of key-value pairs, one pair for each value
    private List<HashMap<String, String>> expandParams(HashMap<String, String> param, String[] value) {
        // Each value yields a full copy of param plus one entry under a fixed key; for example,
        // base {a=1} with values [x, y] gives two maps, each holding a=1 and that key set to x or
        // to y. A null or empty array yields one plain copy, and param must be non-null.
        List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        if(value != null && value.length > 0) {
            for(int i = 0; i < value.length; i++) {
                HashMap<String, String> hm = new HashMap<String, String>();
                // Copy the original parameters
                Set<String> keySet = param.keySet();
                for(String key:keySet) {
                    String k = key.toString();
                    String v = param.get(k);
                    hm.put(k, v);
                }
                // Add the current value
                hm.put(StringLookup.lookup("", ""), value[i]);
                // Add new params to parameter list
                list.add(hm);
            }
        } else {
            // Make a copy of key-value pairs
            HashMap<String, String> hm = new HashMap<String, String>();
            // Copy the original parameters
            Set<String> keySet = param.keySet();
            for(String key:keySet) {
                String k = key.toString();
                String v = param.get(k);
                hm.put(k, v);
            }
            // Add new params to parameter list
            list.add(hm);
        }
        return list;
    }

    // Deliver results back to the caller
    private void deliverResult(String message) {
        JSONObject json = null;
        try {
            if(message == null) {
                message = "";
            }
            // A null or empty message fails to parse here, so the catch delivers an object holding
            // only the status field set to -1.
            json = new JSONObject(message);
            if(!json.has(StringLookup.lookup("", ""))) {
                json.put(StringLookup.lookup("", ""), -1); // Default status when missing
            }
        } catch (JSONException je) {
            json = new JSONObject(); // Empty parameter
            try {
                json.put(StringLookup.lookup("", ""), -1); // Default status when missing
            } catch (JSONException je1) {
                je1.printStackTrace();
            }
        }
        // The result is dropped when start2 has not set a callback.
        if(callback != null) callback.onResult(json.toString());
    }

    protected void start2(HashMap<String, String> primary, String[] pShowEntryStr, ResultCallback<String> c) {
        // Create and store parameters
        requestParams = expandParams(primary, pShowEntryStr);
        // The fields are set before thread.start, so the new thread sees them.
        callback = c;
        // The callback later fires on this new thread, not on the caller's thread.
        Thread thread = new Thread(new ReportTask(this));
        thread.start();
    }
}//class RequestChain
