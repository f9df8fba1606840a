/*
 * Shared contract for in-place decryption of len bytes of buff from start, returning the number of
 * bytes handled.
 */
package zip.decrypt;

import net.lingala.zip4j.exception.ZipException;

public interface Decrypter {

  public int decrypt(byte[] buff, int start, int len) throws ZipException;

}
