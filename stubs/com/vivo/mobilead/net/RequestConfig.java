// Stand-in for the vivo ad SDK's per-request settings; it hears the request's result.
package com.vivo.mobilead.net;

public interface RequestConfig extends NetRequest {
}
