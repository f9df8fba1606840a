// Stand-in for the event log SDK's page tracker: the pages shown, and each display's stack of pages.
package com.bytedance.bdtracker;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import velroza.ViewRecord;

public final class dqyH8wf_2 {
    /** A shown page, held weakly. */
    public static final class Page {
        public final WeakReference<Object> i6tOXpJ;

        public Page(Object page) {
            this.i6tOXpJ = new WeakReference<>(page);
        }
    }

    /** The shown pages (fragments and the like), by identity hash. */
    public static final Map<Integer, Page> iXyml2 = new ConcurrentHashMap<>();

    /** Each display's stack of page records, the top last. */
    public static final Map<Integer, LinkedList<ViewRecord>> HkPUIRTJF = new ConcurrentHashMap<>();

    private dqyH8wf_2() {
    }

    public static void pageShown(Object page) {
        iXyml2.put(System.identityHashCode(page), new Page(page));
    }

    public static void pageHidden(Object page) {
        iXyml2.remove(System.identityHashCode(page));
    }

    public static synchronized void push(int displayId, ViewRecord record) {
        LinkedList<ViewRecord> stack = HkPUIRTJF.get(displayId);
        if (stack == null) {
            stack = new LinkedList<>();
            HkPUIRTJF.put(displayId, stack);
        }
        stack.add(record);
    }

    /** The record of the page on top of the default display, or null. */
    public static synchronized ViewRecord i6tOXpJ() {
        LinkedList<ViewRecord> stack = HkPUIRTJF.get(0);
        return stack == null || stack.isEmpty() ? null : stack.getLast();
    }
}
