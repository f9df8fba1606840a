// Stand-in for the SDK class that BridgeInvoker uses (called members only).
package com.ixtavio.process.bridge.model;

import com.ixtavio.process.bridge.client.BridgeRecord;
import java.util.List;
import android.content.Context;
public class BridgeConnection {
    public <R> R resolve(Context arg0, List<BridgeRecord> arg1) { return null;
    }
}
