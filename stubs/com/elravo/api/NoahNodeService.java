// Stand-in for the Noah SDK's node service handed to the host with a request: the host may abort the fetch's nodes.
package com.elravo.api;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NoahNodeService {
    private final List<IServiceObserver> observers = new CopyOnWriteArrayList<>();

    public void registObserver(IServiceObserver observer) {
        if (observer != null) {
            observers.add(observer);
        }
    }

    /** Aborts the fetch's nodes at once. */
    public void abortNode() {
        for (IServiceObserver o : observers) {
            o.abortNodeImmediately();
        }
    }

    public interface IServiceObserver {
        void abortNodeImmediately();
    }
}
