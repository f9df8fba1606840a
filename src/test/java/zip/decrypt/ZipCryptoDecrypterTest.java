package zip.decrypt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.io.outputstream.ZipOutputStream;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.CompressionMethod;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** The traditional zip decrypter reads back what zip4j wrote with a password, and refuses a wrong one. */
public class ZipCryptoDecrypterTest {

    private static final byte[] PLAIN = "diary backup: three entries, one photo".getBytes(StandardCharsets.UTF_8);

    private static byte[] encryptedZip(char[] password) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipParameters p = new ZipParameters();
        p.setCompressionMethod(CompressionMethod.STORE);
        p.setEncryptFiles(true);
        p.setEncryptionMethod(EncryptionMethod.ZIP_STANDARD);
        p.setFileNameInZip("a.txt");
        p.setEntrySize(PLAIN.length);
        try (ZipOutputStream out = new ZipOutputStream(bytes, password)) {
            out.putNextEntry(p);
            out.write(PLAIN.clone()); // zip4j encrypts the buffer it is given in place
            out.closeEntry();
        }
        return bytes.toByteArray();
    }

    /** Decrypts the first entry of a zip with the given password. */
    private static byte[] decryptFirstEntry(byte[] zip, char[] password) throws ZipException {
        ByteBuffer b = ByteBuffer.wrap(zip).order(ByteOrder.LITTLE_ENDIAN);
        int modTime = b.getShort(10) & 0xffff;
        long crc = b.getInt(14) & 0xffffffffL;
        int nameLen = b.getShort(26) & 0xffff;
        int extraLen = b.getShort(28) & 0xffff;
        int start = 30 + nameLen + extraLen;
        byte[] header = Arrays.copyOfRange(zip, start, start + 12);
        ZipCryptoDecrypter d = new ZipCryptoDecrypter(password, crc, modTime, header);
        byte[] data = Arrays.copyOfRange(zip, start + 12, start + 12 + PLAIN.length);
        d.decrypt(data, 0, data.length);
        return data;
    }

    @Test
    public void decryptsWhatZip4jEncrypted() throws Exception {
        char[] password = "s3cret".toCharArray();
        assertArrayEquals(PLAIN, decryptFirstEntry(encryptedZip(password), password));
    }

    @Test
    public void wrongPasswordIsRefusedOrYieldsNoPlainText() throws Exception {
        byte[] zip = encryptedZip("s3cret".toCharArray());
        try {
            // the header's check byte stops a wrong password, but for about 1 in 128 random headers it matches
            assertFalse(Arrays.equals(PLAIN, decryptFirstEntry(zip, "other".toCharArray())));
        } catch (ZipException refused) {
            // refused by the check byte
        }
    }
}
