/*
 * Converts a byte array to text by emitting two entries of a sixteen-entry digit table for each
 * byte, high nibble first.
 */
package com.qq.e.comm.managers.plugin;

import app.strings.StringLookup;

class HexEncoder {
    private static final String[] HEX_DIGITS = {StringLookup.lookup("", ""), StringLookup.lookup("", ""), StringLookup.lookup("", ""), StringLookup.lookup("", ""), StringLookup.lookup("", ""), StringLookup.lookup("", ""), StringLookup.lookup("", ""), StringLookup.lookup("", ""), StringLookup.lookup("", ""), StringLookup.lookup("", ""), StringLookup.lookup("", ""), StringLookup.lookup("", ""), StringLookup.lookup("", ""), StringLookup.lookup("", ""), StringLookup.lookup("", ""), StringLookup.lookup("", "")};

    public static String toHexString(byte[] bArr) {
        StringBuffer stringBuffer = new StringBuffer();
        int i = 0;
        while (i < bArr.length) {
            int i2 = bArr[i];
            // Java bytes are signed, so adding 256 turns -1 into 255, which gives indexes 15 and
            // 15, while 26 gives 1 and 10. An empty array yields an empty string.
            if (i2 < 0) {
                i2 += 256;
            }
            int i3 = i2 / 16;
            int i4 = i2 % 16;
            stringBuffer.append(HEX_DIGITS[i3] + HEX_DIGITS[i4]);
            i++;
        }
        return stringBuffer.toString();
    }


}
