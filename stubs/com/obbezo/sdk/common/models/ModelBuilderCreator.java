// Stand-in for the Sigmob SDK's builders of the network and device parts of its requests.
package com.obbezo.sdk.common.models;

import android.content.Context;

import com.sigmob.sdk.base.models.rtb.RequestPart;

public class ModelBuilderCreator {
    public static RequestPart.Builder createNetwork(Context context) { return new RequestPart.Builder("network"); }
    public static RequestPart.Builder createDevice(Context context) { return new RequestPart.Builder("device"); }
    public static RequestPart.Builder createDeviceId(Context context) { return new RequestPart.Builder("did"); }
}
