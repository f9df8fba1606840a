// Stand-in for the Sigmob SDK's protobuf request parts (app, user, privacy, network, device and its ids): a named
// part, with the device id the device part carries.
package com.sigmob.sdk.base.models.rtb;

public class RequestPart {
    public final String name;
    public final RequestPart did;

    RequestPart(String name, RequestPart did) {
        this.name = name;
        this.did = did;
    }

    @Override
    public String toString() {
        return did == null ? name : name + "(" + did + ")";
    }

    public static class Builder {
        private final String name;
        private RequestPart did;

        public Builder(String name) { this.name = name; }

        public Builder did(RequestPart did) {
            this.did = did;
            return this;
        }

        public RequestPart build() { return new RequestPart(name, did); }
    }
}
