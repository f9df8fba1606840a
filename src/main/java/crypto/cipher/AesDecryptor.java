/*
 * Decrypts a byte array in one call through a BufferedCipher with a 16-byte block and the PKCS#7
 * padding that BufferedCipher installs. The static decrypt method creates a fresh instance,
 * initialises it for DECRYPT_MODE with the key and IV, then runs doFinal over the whole input.
 */
package crypto.cipher;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

import app.strings.StringLookup;

public class AesDecryptor
{
	/**
	 * Passed to every init; BufferedCipher falls back to it when encrypting without an IV.
	 */
	public static final SecureRandom RANDOM = new SecureRandom();

	private BufferedCipher cipher = null;

	public AesDecryptor()
	{
		cipher = new BufferedCipher(new AppContextHolder(), 16);
	}

	public static byte[] decrypt(byte[] key, byte[] iv, byte[] cipherText) throws InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException
	{
		AesDecryptor decryptor = new AesDecryptor();
		// BufferedCipher's mode is 1 here, so a null iv makes decryption throw
		// InvalidAlgorithmParameterException.
		decryptor.init(Cipher.DECRYPT_MODE, key, iv);
		return decryptor.doFinal(cipherText);
	}

	public void init(int mode, byte[] key, byte[] iv) throws InvalidAlgorithmParameterException, InvalidKeyException
	{
		cipher.init(mode, key, iv, RANDOM);
	}

	public final byte[] doFinal(byte[] input) throws BadPaddingException, IllegalBlockSizeException
	{
		if(input == null)
		{
			throw new IllegalArgumentException(StringLookup.lookup("", ""));
		}
		// Returns the plaintext trimmed to its unpadded length, or null if BufferedCipher reports
		// a short buffer.
		return cipher.doFinal(input, 0, input.length);
	}
}
