/*
 * Decrypts traditional ZipCrypto entry data in place. The constructor seeds the key state from the
 * password and runs the 12-byte encryption header through it. This checks the password and
 * advances the keys to where the entry data begins. decrypt continues the same key stream, so
 * calls must follow stream order.
 */
package zip.decrypt;

import app.hash.SeededChecksum;
import app.strings.StringLookup;
import net.lingala.zip4j.exception.ZipException;

public class ZipCryptoDecrypter implements Decrypter {

  private SeededChecksum keys;

  public ZipCryptoDecrypter(char[] password, long checksum, long modTime,
      byte[] buff) throws ZipException {
    this.keys = new SeededChecksum();
    verifyHeader(buff, password, modTime, checksum);
  }

  /**
   * Checks password.
   */
  private void verifyHeader(byte[] buff, char[] password, long dec, long checksum)
      throws ZipException {
    if (password == null || password.length <= 0) {
      throw new ZipException(
          StringLookup.lookup("", ""), ZipException.Type.WRONG_PASSWORD);
    }

    byte tmp = 0;
    keys.seed(password);

    // Each header byte is decrypted and fed back into the keys exactly as data bytes are later, so
    // skipping the header would desynchronise decryption.
    for (int i = 0; i < 12; i++) {
      tmp = buff[i];
      tmp ^= keys.nextByte();
      keys.update(tmp);

      // the last header byte (the 12th) must match either the checksum
      // or the modification time, otherwise the password is wrong

      if (i == 12 - 1) {
        byte finalByte = (byte) (tmp & 0xff);
        // The last header byte is accepted if it equals the top byte of the checksum or the second
        // byte of the modification time.
        if (finalByte != (byte) (checksum >> 24) && finalByte != (byte) (dec >> 8)) {
          throw new ZipException(
              StringLookup.lookup("", ""), ZipException.Type.WRONG_PASSWORD);
        }

      }
    }

  }

  /**
   * Performs ZipCrypto decryption.
   */
  @Override
  public int decrypt(byte[] buff, int start, int length) throws ZipException {
    if (start < 0 || length < 0) {
      throw new ZipException(StringLookup
          .lookup("", ""));
    }

    for (int i = start; i < (start + length); i++) {
      int val = (buff[i] & 0xff) ^ (keys.nextByte() & 0xff);
      // The keys are updated with the plaintext byte, so every output byte depends on all bytes
      // decrypted before it.
      keys.update((byte) val);
      buff[i] = (byte) val;
    }

    return length;
  }

}
