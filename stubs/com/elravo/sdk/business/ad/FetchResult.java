// Stand-in for the Noah SDK's result of preparing a fetch: whether the nodes started, else the error.
package com.elravo.sdk.business.ad;

import com.elravo.api.AdError;

public class FetchResult {
    public boolean success;
    public AdError error;
}
