// Stand-in for the SDK class that LogFacade uses (called members only).
package com.ixtavio.cmn.an.log.impl.event;

public class CloseEvent {
    public static class Builder {
    public static <R> R build() { return null;
    }

    }
}
