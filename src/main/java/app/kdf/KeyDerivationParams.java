package app.kdf;

/** The settings of a PBKDF2 derivation: its HMAC, the password charset, the salt and the rounds. */
public class KeyDerivationParams {
    private final String hashAlgorithm;
    private final String charset;
    private final byte[] salt;
    private final int iterationCount;

    public KeyDerivationParams(String hashAlgorithm, String charset, byte[] salt, int iterationCount) {
        this.hashAlgorithm = hashAlgorithm;
        this.charset = charset;
        this.salt = salt;
        this.iterationCount = iterationCount;
    }

    public String getHashAlgorithm() {
        return hashAlgorithm;
    }

    public String getCharset() {
        return charset;
    }

    public byte[] getSalt() {
        return salt;
    }

    public int getIterationCount() {
        return iterationCount;
    }
}
