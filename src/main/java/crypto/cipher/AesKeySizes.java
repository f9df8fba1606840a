package crypto.cipher;

/**
 * Key sizes of the AES cipher, in bytes.
 */
public
interface AesKeySizes {

	int[] KEY_SIZES = new int[] { 16, 24, 32 }; // 128, 192, 256 bits
}
