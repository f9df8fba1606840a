// Stand-in for the Sigmob SDK's protobuf config reply: no settings of its own (the SDK's defaults hold); its
// decoder takes any reply as that empty config.
package com.sigmob.sdk.base.models.config;

public class SigmobSdkConfigResponse {
    public static final Adapter ADAPTER = new Adapter();

    public static class Adapter {
        public SigmobSdkConfigResponse decode(byte[] data) {
            return new SigmobSdkConfigResponse();
        }
    }
}
