// Stand-in for the process bridge's provider chooser (called members only).
package com.ixtavio.process.bridge.model;

import android.content.Context;

import com.ixtavio.process.bridge.client.BridgeRecord;

import java.util.List;

public interface BridgeConnection {
    BridgeRecord resolve(Context context, List<BridgeRecord> candidates);
}
