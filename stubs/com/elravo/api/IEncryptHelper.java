// Stand-in for the Noah SDK's payload encryption hook (vendor SDK not served): the host hands one in, or none.
package com.elravo.api;

public interface IEncryptHelper {
    byte[] encryptByExternalKey(byte[] content);

    int getEncryptType();
}
