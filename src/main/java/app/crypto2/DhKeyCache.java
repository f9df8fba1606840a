/*
 * Lazily computes two Diffie-Hellman style values with BigInteger.modPow from decimal strings held
 * in EventNames, and keeps each byte array in a static field so later calls return the same array
 * without recomputing.
 */
package app.crypto2;

import java.math.BigInteger;

/**
 * 缓存计算结果，不用每次都重新计算
 */

public class DhKeyCache {
	private static byte[] publicKeyCache;

	/**
	 * g^privateExp mod p
	 *
	 * @return 返回公钥
	 */
	public static byte[] getPublicKey() {
		if (publicKeyCache != null) {
			return publicKeyCache;
		}

		BigInteger dhE = new BigInteger(EventNames.generator);
		BigInteger privateExp = new BigInteger(EventNames.privateExponent);
		BigInteger mod = new BigInteger(EventNames.modulus);

		BigInteger publicKey = dhE.modPow(privateExp, mod);

		// toByteArray gives big-endian two's-complement bytes, so a value whose top bit is set
		// gains a leading zero byte.
		byte[] data = publicKey.toByteArray();

		publicKeyCache = data;
		return data;
	}

	private static byte[] sharedKeyCache;

	public static byte[] getSharedKey() {
		if (sharedKeyCache != null) {
			return sharedKeyCache;
		}
		BigInteger serverPub = new BigInteger(EventNames.peerPublicKey);
		BigInteger privateExp = new BigInteger(EventNames.privateKey);
		BigInteger mod = new BigInteger(EventNames.modulus);
		BigInteger sharedKey = serverPub.modPow(privateExp, mod);

		byte[] data = sharedKey.toByteArray();
		sharedKeyCache = data;
		return data;
	}
}
