// Stand-in for the SecBox packet reader: the layout PacketBuilder writes; a short or broken packet has no header.
package com.vivo.secboxsdk.protocol;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class PacketParser {
    private CryptoHeader header;
    private byte[] iv;
    private byte[] key;
    private byte[] extraA;
    private byte[] extraB;
    private byte[] extraC;
    private byte[] payload;

    public PacketParser(byte[] packet) {
        try {
            ByteBuffer in = ByteBuffer.wrap(packet);
            in.position(4);
            int keyType = in.getShort() & 0xffff;
            int flags = in.getInt();
            in.getShort();
            String name = new String(next(in), StandardCharsets.UTF_8);
            iv = next(in);
            key = next(in);
            extraA = next(in);
            extraB = next(in);
            extraC = next(in);
            payload = next(in);
            header = new CryptoHeader(name, keyType, flags);
        } catch (RuntimeException e) {
            header = null;
            payload = null;
        }
    }

    private static byte[] next(ByteBuffer in) {
        byte[] b = new byte[in.getInt()];
        in.get(b);
        return b;
    }

    public CryptoHeader getHeader() {
        return header;
    }

    public byte[] getPayload() {
        return payload;
    }

    public byte[] getIv() {
        return iv;
    }

    public byte[] getKey() {
        return key;
    }

    public byte[] getExtraA() {
        return extraA;
    }

    public byte[] getExtraB() {
        return extraB;
    }

    public byte[] getExtraC() {
        return extraC;
    }
}
