/*
 * Encodes bytes as Base32 text: each group of 5 input bytes becomes 8 characters, picked from the
 * given alphabet by 5-bit index. The characters are optionally lower-cased, and '=' optionally
 * pads each block to a full 8.
 */
package app.util;

import java.io.ByteArrayOutputStream;

public class Base32Encoder {

    private String alphabet;
    private boolean padded;
    private boolean lowerCase;

    public Base32Encoder(String alphabet, boolean padded, boolean lowerCase) {
        this.alphabet = alphabet;
        this.padded = padded;
        this.lowerCase = lowerCase;
    }

    // Number of padding characters in an 8-character block for the given count of input bytes.
    private static int paddingCount(int remaining) {
        switch (remaining) {
        case 1:
            return 6;
        case 2:
            return 4;
        case 3:
            return 3;
        case 4:
            return 1;
        case 5:
            return 0;
        default:
            // Not reached from encode, where every block holds 1 to 5 real bytes.
            return -1;
        }
    }

    public String encode(byte[] bytes) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        int i = 0;
        int step = 5;
        // The block count is the length divided by 5, rounded up; 7 bytes give (7 + 4) / 5 = 2
        // blocks, and empty input yields an empty string.
        while (i < ((bytes.length + step - 1) / step)) {
            short[] octets = new short[step];
            int[] quintets = new int[step + 3];

            int remaining = step;

            for (int j = 0; j < step; j++) {
                if (i * step + j < bytes.length) {
                    octets[j] = (short) (bytes[i * step + j] & 0xFF);
                } else {
                    octets[j] = 0;
                    // Missing bytes read as zero, and remaining counts the real ones, for example
                    // 2 in the second block of 7 bytes.
                    remaining--;
                }
            }

            int padding = paddingCount(remaining);

            quintets[0] = (byte) (octets[0] >> 3 & 0x1F);
            quintets[1] = (byte)(((octets[0] & 0x07) << 2) | (octets[1] >> 6 & 3));
            quintets[2] = (byte) (octets[1] >> 1 & 0x1F);
            quintets[3] = (byte)(((octets[1] & 0x01) << 4) | (octets[2] >> 4 & 0x0F));
            quintets[4] = (byte)((octets[2] & 0x0F) << 1 | (octets[3] >> 7 & 0x01));
            quintets[5] = (byte) (octets[3] >> 2 & 0x1F);
            quintets[6] = (byte)(((octets[3] & 0x03) << 3) | (octets[4] >> 5 & 0x07));
            quintets[7] = (byte) (octets[4] & 0x1F);

            // Indices go up to 31, so the alphabet needs at least 32 characters; 2 real bytes (16
            // bits) give 4 characters here and 4 '=' below.
            for (int k = 0; k < (step + 3) - padding; k++) {
                char ch = alphabet.charAt(quintets[k]);
                if (lowerCase) {
                    ch = Character.toLowerCase(ch);
                }
                // Only the low 8 bits of each char are written, and the bytes are turned back into
                // text with the platform default charset.
                output.write(ch);
            }

            if (padded) {
                for (int k = step + 3 - padding; k < step + 3; k++) {
                    output.write('=');
                }
            }
            i++;
        }
        return new String(output.toByteArray());
    }
}
