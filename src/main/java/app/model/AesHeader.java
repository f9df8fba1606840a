package app.model;

import net.lingala.zip4j.model.enums.AesKeyStrength;

/** The AES extra field of a zip entry: the key strength that its decrypter needs. */
public class AesHeader {
    private AesKeyStrength aesKeyStrength;

    public AesKeyStrength getAesKeyStrength() {
        return aesKeyStrength;
    }

    public void setAesKeyStrength(AesKeyStrength aesKeyStrength) {
        this.aesKeyStrength = aesKeyStrength;
    }
}
