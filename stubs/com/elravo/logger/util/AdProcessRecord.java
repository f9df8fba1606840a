// Stand-in for the Noah SDK's process record: a tree of named steps (root = the ad task), each keeping the
// event codes recorded on it in order.
package com.elravo.logger.util;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AdProcessRecord {
    private static final Map<String, AdProcessRecord> ROOTS = new ConcurrentHashMap<>();

    private final String name;
    private final Map<String, AdProcessRecord> children = new LinkedHashMap<>();
    private final List<long[]> events = new ArrayList<>();

    private AdProcessRecord(String name) {
        this.name = name;
    }

    /** The record at the path, the first name being the root's; made where missing. */
    public static AdProcessRecord getProcess(String... path) {
        AdProcessRecord root = ROOTS.get(path[0]);
        if (root == null) {
            AdProcessRecord made = new AdProcessRecord(path[0]);
            root = ROOTS.putIfAbsent(path[0], made);
            if (root == null) {
                root = made;
            }
        }
        if (path.length == 1) {
            return root;
        }
        String[] rest = new String[path.length - 1];
        System.arraycopy(path, 1, rest, 0, rest.length);
        return root.getChildByPath(rest);
    }

    public synchronized AdProcessRecord getChildByPath(String... path) {
        AdProcessRecord r = this;
        for (String p : path) {
            AdProcessRecord c = r.children.get(p);
            if (c == null) {
                c = new AdProcessRecord(p);
                r.children.put(p, c);
            }
            r = c;
        }
        return r;
    }

    public synchronized void recordEvent(int eventCode) {
        events.add(new long[]{eventCode, SystemClock.uptimeMillis()});
    }

    /** "name:code@time,code@time" for this step, then its child steps in brackets. */
    public synchronized String formatEvents() {
        StringBuilder sb = new StringBuilder(name).append(':');
        for (int i = 0; i < events.size(); i++) {
            if (i > 0) sb.append(',');
            sb.append(events.get(i)[0]).append('@').append(events.get(i)[1]);
        }
        for (AdProcessRecord c : children.values()) {
            sb.append('[').append(c.formatEvents()).append(']');
        }
        return sb.toString();
    }
}
