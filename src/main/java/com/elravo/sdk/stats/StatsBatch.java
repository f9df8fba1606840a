/*
 * Collects up to two StatsEvent objects for one session and merges their params into a single new
 * event. addEvent caps the list at two and, once it is full, hands this batch to the event being
 * added. mergeEvents then copies params in list order. It keeps repeated keys from the allowed set
 * apart by prefixing them with the source event's action, and it writes the session id last.
 */
package com.elravo.sdk.stats;

import app.strings.StringLookup;

import androidx.annotation.NonNull;

import com.elravo.sdk.common.model.StatsEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StatsBatch {

    private static final String TAG = StringLookup.decode("", "");

    /**
     * Only keys in this set get the action prefix on a clash; any other repeated key is
     * overwritten.
     */
    private static final Set<String> allowedKeys = new HashSet<>();

    static {
        allowedKeys.add(StringLookup.decode("", ""));
        allowedKeys.add(StringLookup.decode("", ""));
        allowedKeys.add(StringLookup.decode("", ""));
    }

    private final List<StatsEvent> events = new ArrayList<>();

    private final String sessionId;

    public StatsBatch(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Builds a fresh event each call and leaves the collected events unchanged.
     */
    public StatsEvent mergeEvents() {
        StatsEvent currentNode = new StatsEvent();

        for (StatsEvent sub : events) {
            Map<String, String> value = sub.getParams();

            for (Map.Entry<String, String> entryItem : value.entrySet()) {
                // 已存在的关键字段加上 action 前缀，避免被覆盖
                if (allowedKeys.contains(entryItem.getKey()) && currentNode.hasParam(entryItem.getKey())) {
                    // Example: if both events carry allowed key k, the first is stored as k and
                    // the second as its action, the decoded separator and k.
                    currentNode.putParam(sub.getAction() + StringLookup.decode("", "") + entryItem.getKey(), entryItem.getValue());
                } else {
                    // The first occurrence of any key, and every key outside allowedKeys, is
                    // written as is, so for these a later event replaces an earlier value.
                    currentNode.putParam(entryItem.getKey(), entryItem.getValue());
                }
            }

        }

        // Written after the loop so the session id replaces any event param that has the same key.
        currentNode.putParam(StringLookup.decode("", ""), sessionId);

        return currentNode;
    }


    public void addEvent(@NonNull StatsEvent event) {
        // A third or later event is not stored.
        if (events.size() < 2) {
            events.add(event);
        }
        // 凑满两个事件后把本批次交给事件
        if (events.size() == 2) {
            // This runs on every call once two events are held, including calls whose event was
            // just dropped by the size check.
            event.attachBatch(this);
        }
    }

}
