// Stand-in for the device-id SDK's id decoder (vendor SDK not served): undoes IdEncoder.
package com.elravo.external.utdid.ta.utdid2.device;

import com.elravo.external.utdid.ta.utdid2.android.utils.UtdidCodec;

public class IdDecoder {

    public String decode(String encoded) {
        return UtdidCodec.decode(encoded);
    }

    public String decodePlain(String encoded) {
        return UtdidCodec.decode(encoded);
    }
}
