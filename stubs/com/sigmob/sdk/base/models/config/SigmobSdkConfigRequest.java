// Stand-in for the Sigmob SDK's protobuf config request: the parts it carries, encoded as their text.
package com.sigmob.sdk.base.models.config;

import com.sigmob.sdk.base.models.rtb.RequestPart;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class SigmobSdkConfigRequest {
    private final List<RequestPart> parts;

    SigmobSdkConfigRequest(List<RequestPart> parts) {
        this.parts = parts;
    }

    public byte[] encode() {
        return toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String toString() {
        return parts.toString();
    }

    public static class Builder {
        private final List<RequestPart> parts = new ArrayList<>();

        public Builder app(RequestPart part) { parts.add(part); return this; }
        public Builder user(RequestPart part) { parts.add(part); return this; }
        public Builder privacy(RequestPart part) { parts.add(part); return this; }
        public Builder network(RequestPart part) { parts.add(part); return this; }
        public Builder device(RequestPart part) { parts.add(part); return this; }

        public SigmobSdkConfigRequest build() { return new SigmobSdkConfigRequest(new ArrayList<>(parts)); }
    }
}
