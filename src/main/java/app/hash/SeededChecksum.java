package app.hash;

import java.util.zip.CRC32;

/** The three rolling keys of the traditional PKWARE zip encryption, seeded from the password. */
public class SeededChecksum {
    private int key0;
    private int key1;
    private int key2;

    public void seed(char[] password) {
        key0 = 305419896;
        key1 = 591751049;
        key2 = 878082192;
        for (char c : password) {
            update((byte) (c & 0xff));
        }
    }

    public void update(byte b) {
        key0 = crc32(key0, b);
        key1 += key0 & 0xff;
        key1 = key1 * 134775813 + 1;
        key2 = crc32(key2, (byte) (key1 >> 24));
    }

    public byte nextByte() {
        int temp = key2 | 2;
        return (byte) ((temp * (temp ^ 1)) >>> 8);
    }

    private static int crc32(int crc, byte b) {
        int c = (crc ^ b) & 0xff;
        for (int k = 0; k < 8; k++) {
            c = (c & 1) != 0 ? 0xedb88320 ^ (c >>> 1) : c >>> 1;
        }
        return (crc >>> 8) ^ c;
    }
}
