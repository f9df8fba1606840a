package velroza;

/** The client's payload encryption. */
public final class Crypto {
    private Crypto() {
    }

    /** Turns a payload into what is sent. */
    public interface Encryptor extends app.transform.ByteTransform {
    }
}
