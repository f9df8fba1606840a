package rsa;

import static app.strings.StringLookup.lookup;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaCipher {

    private RsaEngine cipher;

    private RsaCipher() {

    }

    public static RsaCipher newInstance() throws NoSuchPaddingException {
        RsaCipher instance = new RsaCipher();
        instance.cipher = new RsaEngine();
        instance.cipher.configure(lookup("",""));
        return instance;
    }

    public final byte[] process(byte[] input)
            throws BadPaddingException, IllegalBlockSizeException {
        if (input == null) {
            throw new IllegalArgumentException(lookup("",""));
        }
        return cipher.process(input, 0, input.length);
    }

    public void init(int opMode, KeyParams vectorParamX) {
        cipher.init(opMode, vectorParamX, CryptoUtils.secureRandom);
    }
}
