/*
 * Base for the block engines that BufferedCipher drives, taking its block size from the
 * AppContextHolder once at construction. encrypt and decrypt only forward to the subclass's
 * encryptBlock and decryptBlock. Subclasses also supply init, reset, and the markState and rewind
 * pair that BufferedCipher uses to restore state when decrypted output will not fit.
 */
package crypto.cipher;

import java.security.InvalidKeyException;

/**
 * Base class of the block cipher engines used by {@link BufferedCipher}.
 */
abstract class CipherEngine {

    final AppContextHolder engine;

    final int blockSize;

    CipherEngine(AppContextHolder engine) {
        this.engine = engine;
        this.blockSize = engine.getBlockSize();
    }

    abstract void init(boolean decrypting, String algorithm, byte[] key, byte[] iv) throws InvalidKeyException;

    abstract void reset();

    abstract void rewind();

    /**
     * Called before a decryption whose output may be too short, so that rewind can undo it.
     */
    abstract void markState();

    void encrypt(byte[] input, int inOffset, int length, byte[] output, int outOffset) {
        encryptBlock(input, inOffset, length, output, outOffset);
    }

    byte[] buffer;

    abstract void encryptBlock(byte[] input, int inOffset, int length, byte[] output, int outOffset);

    abstract void decryptBlock(byte[] input, int inOffset, int length, byte[] output, int outOffset);

    void decrypt(byte[] input, int inOffset, int length, byte[] output, int outOffset) {
        decryptBlock(input, inOffset, length, output, outOffset);
    }
}
