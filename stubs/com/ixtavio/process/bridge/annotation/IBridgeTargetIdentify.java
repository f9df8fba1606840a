// Stand-in for the process bridge's call target id: a Parcelable that BundleCodec packs with each call.
package com.ixtavio.process.bridge.annotation;

import android.os.Parcelable;

public interface IBridgeTargetIdentify extends Parcelable {
}
