/*
 * Splits one derived key into the parts WinZip AES uses. deriveKeyMaterial produces keyLength +
 * macLength + 2 bytes using 1000 iterations, laid out as the AES key, then the MAC key, then a
 * two-byte password verifier. createCipher, createMac and getPasswordVerifier each copy their own
 * slice out of that array. writeCounter builds the CTR counter block.
 */
package zip.decrypt;

import app.strings.StringLookup;
import app.hash.AesCipher;
import app.kdf.HmacPrf;
import app.kdf.KeyDerivationEngine;
import app.kdf.KeyDerivationParams;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.enums.AesKeyStrength;

public class AesKeyUtil {

  public static byte[] deriveKeyMaterial(byte[] salt, char[] password, AesKeyStrength strength)
      throws ZipException {
    KeyDerivationParams prf = new KeyDerivationParams(
        StringLookup.lookup("", ""),
        StringLookup.lookup("", ""), salt,
        1000);

    KeyDerivationEngine kdf = new KeyDerivationEngine(prf);
    int cipherSize = strength.getKeyLength();
    int macSize = strength.getMacLength();

    // For AES-256 the key and MAC lengths are 32 each, giving 66 bytes: the MAC key starts at
    // offset 32 and the verifier occupies bytes 64 and 65.
    int length = cipherSize + macSize + 2;
    byte[] key = kdf.deriveKey(password, length);

    // dklen is 2 + aes key length + mac key length
    // Read values in this order: aes key bytes, mac key bytes, password
    // verifier bytes
    if (key == null || key.length != length) {
      throw new ZipException(String.format(
          StringLookup.lookup("", ""),
          cipherSize, macSize));
    }

    return key;
  }

  public static AesCipher createCipher(byte[] material, AesKeyStrength strength)
      throws ZipException {
    int len = strength.getKeyLength();
    byte[] k = new byte[len];
    System.arraycopy(material, 0, k, 0, len);
    return new AesCipher(k);
  }

  /**
   * Writes c little-endian into bytes 0 to 3 and zeroes bytes 4 to 15, so any 16-byte array can be
   * passed. For example, c = 258 gives 02 01 00 00 followed by zeros.
   */
  public static void writeCounter(byte[] blk, int c) {
    blk[0] = (byte) c;
    blk[1] = (byte) (c >> 8);
    blk[2] = (byte) (c >> 16);
    blk[3] = (byte) (c >> 24);

    for (int i = 4; i <= 15; i++) {
      blk[i] = 0;
    }
  }

  public static byte[] getPasswordVerifier(byte[] material, AesKeyStrength strength) {
    byte[] pv = new byte[2];
    System.arraycopy(material, strength.getKeyLength() + strength.getMacLength(), pv, 0,
        2);
    return pv;
  }

  public static HmacPrf createMac(byte[] material, AesKeyStrength strength) {
    int len = strength.getMacLength();
    byte[] mk = new byte[len];
    System.arraycopy(material, strength.getKeyLength(), mk, 0, len);
    HmacPrf mac = new HmacPrf(
        StringLookup.lookup("", ""));
    mac.init(mk);
    return mac;
  }

}
