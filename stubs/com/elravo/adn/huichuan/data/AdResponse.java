// Stand-in for the huichuan ADN's ad response (vendor SDK not served): the slots the server answers with, its request
// and session ids, the data its ads share, and the request it answers (set by HcAdRequester).
package com.elravo.adn.huichuan.data;

import java.util.List;

public class AdResponse {
    public List<AdSlot2> adSlots;
    public String requestId;
    public String sid;
    public String commonData;

    public AdRequest request;
}
