/*
 * Decrypts WinZip AES entry data in place. The constructor derives key material from the password
 * and salt, rejects a wrong password by comparing the two-byte verifier, and builds the AES cipher
 * and HMAC from slices of that material. decrypt then processes 16-byte chunks in CTR mode,
 * keeping the counter across calls, so successive calls must cover the stream in order. getMac
 * returns the HMAC over all ciphertext passed to decrypt.
 */
package zip.decrypt;

import java.util.Arrays;

import app.hash.AesCipher;
import app.kdf.HmacPrf;
import app.model.AesHeader;
import app.strings.StringLookup;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.enums.AesKeyStrength;

public class AesDecrypter implements Decrypter {

  private AesCipher cipher;
  private HmacPrf mac;
  /**
   * CTR counter starts at 1 and increases once per chunk, so the n-th 16-byte chunk of the stream
   * uses counter n.
   */
  private int counter = 1;
  private byte[] counterBlock = new byte[16];
  private byte[] keystream = new byte[16];

  public AesDecrypter(AesHeader header, char[] password, byte[] salt,
      byte[] passwordVerifier) throws ZipException {
    initKeys(salt, passwordVerifier, password, header);
  }

  /**
   * Initializes the cipher and the MAC with derived key material.
   */
  private void initKeys(byte[] salt, byte[] passwordVerifier, char[] password,
      AesHeader h) throws ZipException {
    // An empty password is rejected before any key derivation runs.
    if (password == null || password.length <= 0) {
      throw new ZipException(
          StringLookup.lookup("", ""), ZipException.Type.WRONG_PASSWORD);
    }

    AesKeyStrength strength =
        h.getAesKeyStrength();

    byte[] material = AesKeyUtil.deriveKeyMaterial(salt, password, strength);

    // Verify password
    if (!Arrays.equals(passwordVerifier, AesKeyUtil.getPasswordVerifier(material, strength))) {
      throw new ZipException(
          StringLookup.lookup("", ""), ZipException.Type.WRONG_PASSWORD);
    }

    this.cipher = AesKeyUtil.createCipher(material, strength);
    this.mac = AesKeyUtil.createMac(material, strength);
  }

  /**
   * Runs AES/CTR/NoPadding decryption.
   */
  @Override
  public int decrypt(byte[] buff, int start, int len) throws ZipException {
    for (int j = start; j < (start + len); j += 16) {
      // For example, with start 0 and len 40 the chunks are 16, 16 and 8 bytes; the final chunk
      // uses only the first 8 keystream bytes.
      int loopCount = (j + 16 <= (start + len) ? 16 : (start + len - j));

      // Step 1 - Call update mac
      mac.update(buff, j, loopCount);

      // Step 2 - Do CTR mode
      AesKeyUtil.writeCounter(counterBlock, counter);
      // The keystream block is the AES encryption of the counter block; decryption never runs AES
      // in decrypt direction.
      cipher.encryptBlock(counterBlock, keystream);

      // Step 3 - XOR. loopCount may not be equal to 16 if we are at the end
      // of block
      for (int i = 0; i < loopCount; i++) {
        buff[j + i] ^= keystream[i];
      }

      counter++;
    }

    return len;
  }

  public byte[] getMac() {
    return mac.doFinal();
  }
}
