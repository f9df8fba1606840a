// Stand-in for the SecBox packet writer. Layout: "SBOX", key type (2), flags (4), version 500 (2, at offset 10),
// then name, iv, wrapped key, extras A-C and the data, each as a 4-byte length and its bytes.
package com.vivo.secboxsdk.protocol;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class PacketBuilder {
    static final int VERSION = 500;
    private final String name;
    private final int keyType;
    private final int flags;
    private final byte[] data;
    private final byte[] iv;
    private final byte[] key;
    private byte[] extraA = new byte[0];
    private byte[] extraB = new byte[0];
    private byte[] extraC = new byte[0];

    public PacketBuilder(String name, int keyType, int flags, byte[] data, byte[] iv, byte[] key) {
        this.name = name == null ? "" : name;
        this.keyType = keyType;
        this.flags = flags;
        this.data = data;
        this.iv = iv;
        this.key = key;
    }

    public void setExtraA(byte[] b) {
        extraA = b;
    }

    public void setExtraB(byte[] b) {
        extraB = b;
    }

    public void setExtraC(byte[] b) {
        extraC = b;
    }

    public byte[] getData() {
        return data;
    }

    public byte[] getIv() {
        return iv;
    }

    public byte[] toBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteBuffer head = ByteBuffer.allocate(12);
        head.put(new byte[] {'S', 'B', 'O', 'X'}).putShort((short) keyType).putInt(flags).putShort((short) VERSION);
        out.write(head.array(), 0, 12);
        for (byte[] part : new byte[][] {name.getBytes(StandardCharsets.UTF_8), iv, key, extraA, extraB, extraC, data}) {
            byte[] p = part == null ? new byte[0] : part;
            out.write(ByteBuffer.allocate(4).putInt(p.length).array(), 0, 4);
            out.write(p, 0, p.length);
        }
        return out.toByteArray();
    }
}
