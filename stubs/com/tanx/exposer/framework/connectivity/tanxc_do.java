// Stand-in for the Tanx exposure SDK's network monitor: holds the last network state (-1: none) and its listeners.
package com.tanx.exposer.framework.connectivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class tanxc_do {
    /** Network state; -1 when no network. */
    public volatile int cqHX9OlNWe = 0;
    public final List<UxhSlYxRhr_2> i6tOXpJ = new CopyOnWriteArrayList<>();

    public interface UxhSlYxRhr_2 {
        void UxhSlYxRhr(int state);
    }

    public static class cUR4ir_2 {
        public static final tanxc_do UxhSlYxRhr = new tanxc_do();
    }
}
