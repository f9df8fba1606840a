package crypto.cipher;

import java.security.InvalidKeyException;

/** Cipher block chaining over the AES core: each block is chained to the one before it through the IV. */
final class ActionHandler extends CipherEngine {
    private byte[] iv;
    private byte[] chain;
    private byte[] saved;
    private final byte[] tmp;

    ActionHandler(AppContextHolder engine) {
        super(engine);
        tmp = new byte[blockSize];
    }

    @Override
    void init(boolean decrypting, String algorithm, byte[] key, byte[] iv) throws InvalidKeyException {
        if (key == null || iv == null || iv.length != blockSize) {
            throw new InvalidKeyException();
        }
        engine.init(decrypting, key);
        this.iv = iv.clone();
        this.chain = iv.clone();
    }

    @Override
    void reset() {
        System.arraycopy(iv, 0, chain, 0, blockSize);
    }

    @Override
    void rewind() {
        if (saved != null) {
            System.arraycopy(saved, 0, chain, 0, blockSize);
        }
    }

    @Override
    void markState() {
        saved = chain.clone();
    }

    @Override
    void encryptBlock(byte[] input, int inOffset, int length, byte[] output, int outOffset) {
        for (int end = inOffset + length; inOffset < end; inOffset += blockSize, outOffset += blockSize) {
            for (int i = 0; i < blockSize; i++) {
                tmp[i] = (byte) (input[inOffset + i] ^ chain[i]);
            }
            engine.processBlock(tmp, 0, output, outOffset);
            System.arraycopy(output, outOffset, chain, 0, blockSize);
        }
    }

    @Override
    void decryptBlock(byte[] input, int inOffset, int length, byte[] output, int outOffset) {
        byte[] cipherBlock = new byte[blockSize];
        for (int end = inOffset + length; inOffset < end; inOffset += blockSize, outOffset += blockSize) {
            System.arraycopy(input, inOffset, cipherBlock, 0, blockSize);
            engine.processBlock(cipherBlock, 0, tmp, 0);
            for (int i = 0; i < blockSize; i++) {
                output[outOffset + i] = (byte) (tmp[i] ^ chain[i]);
            }
            System.arraycopy(cipherBlock, 0, chain, 0, blockSize);
        }
    }
}
