package rsa;

import java.math.BigInteger;

/** An RSA key as {@link RsaEngine} uses it: the modulus and the (public or private) exponent. */
public final class KeyParams {
    public final BigInteger modulus;
    public final BigInteger exponent;

    public KeyParams(BigInteger modulus, BigInteger exponent) {
        this.modulus = modulus;
        this.exponent = exponent;
    }
}
