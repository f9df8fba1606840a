// Stand-in for the SecBox packet header: key name, key type and flags.
package com.vivo.secboxsdk.protocol;

public class CryptoHeader {
    private final String name;
    private final int keyType;
    private final int flags;

    public CryptoHeader(String name, int keyType, int flags) {
        this.name = name;
        this.keyType = keyType;
        this.flags = flags;
    }

    public String getName() {
        return name;
    }

    public int getKeyType() {
        return keyType;
    }

    public int getFlags() {
        return flags;
    }
}
