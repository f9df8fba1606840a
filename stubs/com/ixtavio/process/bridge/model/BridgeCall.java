// Stand-in for the SDK class that ProviderBridgeClient uses (called members only).
package com.ixtavio.process.bridge.model;

import android.content.Context;
public class BridgeCall {
    public <R> R getContext() { return null;
    }
    public <R> R getPackageName() { return null;
    }
    public <R> R getMethodName() { return null;
    }
    public <R> R getIdentify() { return null;
    }
    public <R> R getType() { return null;
    }
    public static class Builder {
    public static <R> R setContext(Context arg0) { return null;
    }

    }
}
