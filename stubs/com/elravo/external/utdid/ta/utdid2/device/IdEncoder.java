// Stand-in for the device-id SDK's id encoder (vendor SDK not served): Base64 without line breaks.
package com.elravo.external.utdid.ta.utdid2.device;

import com.elravo.external.utdid.ta.utdid2.android.utils.UtdidCodec;

import android.util.Base64;

public class IdEncoder {

    public String encodeBytes(byte[] data) {
        return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public String encode(String plain) {
        return UtdidCodec.encode(plain);
    }

    public String decode(String encoded) {
        return UtdidCodec.decode(encoded);
    }
}
