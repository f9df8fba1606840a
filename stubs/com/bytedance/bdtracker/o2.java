// Stand-in for the tracker SDK's metrics sender: keeps the metrics it is given in memory; sends nothing.
package com.bytedance.bdtracker;

import android.content.Context;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import velroza.JsonPayload;

public class o2 {
    private final List<JSONObject> recorded = new ArrayList<>();

    public o2(Looper looper, String appId, Context context) {
    }

    /** The metric of the given event. */
    public Metric UxhSlYxRhr(JsonPayload event) {
        return new Metric(event.getKey());
    }

    /** One metric under its name. */
    public class Metric {
        private final String name;

        Metric(String name) {
            this.name = name;
        }

        /** Records the metric's value and its JSON form. */
        public void UxhSlYxRhr(Object value, JSONObject json) {
            synchronized (recorded) {
                recorded.add(json);
            }
        }
    }
}
