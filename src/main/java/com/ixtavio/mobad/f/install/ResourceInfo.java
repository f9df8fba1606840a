/*
 * Holds one downloadable resource, identified by its tag, name, url and package. It also carries
 * public show and click counters and the set of download listeners attached to it. addListener
 * rejects duplicates, and removeListener relies on the HashSet's own equality.
 */
package com.ixtavio.mobad.f.install;

import app.strings.StringLookup;

import com.ixtavio.mobad.download.DownloadListener2;

import java.util.HashSet;
import java.util.Set;

public class ResourceInfo {

    public final String url;
    public final String tag;
    public final String name;
    public final String pkg;

    /**
     * Public mutable counters. Nothing in this class changes them, so callers own their updates.
     */
    public int showCount = 0;
    public int clickCount = 0;

    /**
     * Final reference, but the set itself is mutable and is not synchronized.
     */
    public final Set<DownloadListener2> listeners;

    public ResourceInfo(String tag, String name, String url, String pkg) {
        this.name = name;
        this.url = url;
        this.pkg = pkg;
        this.tag = tag;
        listeners = new HashSet<>();
    }

    public void addListener(DownloadListener2 listener) {
        if (listener != null) {
            if (listeners.size() > 0) {
                for (DownloadListener2 l : listeners) {
                    if (l != null) {
                        // A listener counts as a duplicate if it is the same object or merely has
                        // an equal hashCode. So two distinct listeners whose hash codes collide
                        // keep only the first one.
                        if ((l == listener) || l.hashCode() == listener.hashCode()) {
                            return;
                        }
                    }
                }
            }
            listeners.add(listener);
        }
    }

    public void removeListener(DownloadListener2 listener) {
        if ((listener != null) && (listeners.size() > 0)) {
            // Uses HashSet equality (equals and hashCode), not the looser hashCode-only test from
            // addListener.
            listeners.remove(listener);
        }
    }

    @Override
    public String toString() {
        return StringLookup.lookup("", "")
                + tag
                + StringLookup.lookup("", "")
                + pkg
                + StringLookup.lookup("", "")
                + name
                + StringLookup.lookup("", "")
                + url;
    }
}
