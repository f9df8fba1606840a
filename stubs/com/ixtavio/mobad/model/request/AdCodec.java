// Stand-in for the MobAd SDK's ad request codec contract (AdRequestCodec implements it): encodes a request, decodes
// a response.
package com.ixtavio.mobad.model.request;

import com.ixtavio.mobad.AdSession;
import com.ixtavio.mobad.model.cache.AdData2;
import com.ixtavio.mobad.model.cache.AdMeta;

import java.io.IOException;

public interface AdCodec {
    byte[] encode(AdSession session, AdMeta request);

    AdData2 decode(byte[] data) throws IOException;
}
