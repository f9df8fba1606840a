// Stand-in for the SDK class that HttpRequestHelper uses (called members only).
package com.ixtavio.cmn.nt.crypt;

public class EncryptUtils {
    public static byte[] executeEncryptBytesV2(byte[] arg0) { return null;
    }
}
