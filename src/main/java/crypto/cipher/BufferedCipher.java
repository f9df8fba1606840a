package crypto.cipher;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.ShortBufferException;

import app.strings.StringLookup;

/**
 * Buffered block cipher with padding support.
 */
public final class BufferedCipher {

	private boolean decrypting = false;

	// 0 takes no IV; 2, 3 and 6 accept input that is not a whole number of blocks
	private int mode = 1;

	private int mainBlockSize = 0;

	private int bufferedBytes = 0; // number of bytes stored in <code>buffer</code>

	private int partialBlockLimit = 0;

	private int blockSize = 0;

	private byte[] buffer = null;

	private CipherEngine engine = null;

	private Padding padding = null;

	/**
	 * Constructs a <code>BufferedCipher</code>.
	 * 
	 * @param core the cipher core passed to the engine.
	 * @param blockSize the cipher's block size, in bytes.
	 */
	public BufferedCipher(AppContextHolder core, int blockSize) {
		this.blockSize = blockSize;
		this.mainBlockSize = blockSize;
		this.partialBlockLimit = blockSize;
		buffer = new byte[blockSize * 2];
		engine = new ActionHandler(core);

		padding = new Pkcs7Padding(this.blockSize);
	}

	private int processBlocks(byte[] input, int inOffset, byte[] output, int outOffset, int length) throws IllegalBlockSizeException  {

		if(input == null || length == 0)
		{
			return 0;
		}

		if((mode != 2 && mode != 3 && mode != 6) && (length % mainBlockSize != 0))
		{
			if(padding != null)
			{
				throw new IllegalBlockSizeException(StringLookup.lookup("", "") + mainBlockSize + StringLookup.lookup("", ""));
			}
			else
			{
				throw new IllegalBlockSizeException(StringLookup.lookup("", "") + mainBlockSize + StringLookup.lookup("", ""));
			}
		}

		if(decrypting)
		{
			engine.decrypt(input, inOffset, length, output, outOffset);
		}
		else
		{
			engine.encrypt(input, inOffset, length, output, outOffset);
		}
		return length;
	}

	/**
	 * Calculates the number of bytes needed to process the given input size. This number depends on the transformation
	 * and whether padding is needed.
	 * 
	 * @param inputLength the input length
	 * @return the size required for the output byte array
	 */
	int getOutputSize(int inputLength) {
		int result = inputLength + bufferedBytes;

		if(padding == null)
		{
			return result;
		}
		if(decrypting)
		{
			return result;
		}

		if(mainBlockSize != blockSize)
		{
			if((result < partialBlockLimit))
			{
				result = partialBlockLimit;
			}
			else
			{
				// round up to the next full block
				result += blockSize - (result - partialBlockLimit) % blockSize;
			}
		}
		else
		{
			result += padding.getPadLength(result);
		}
		return result;
	}

	/**
	 * Processes the input and returns a new byte array containing the result.
	 * 
	 * @param input the input
	 * @param inputOffset the input offset
	 * @param inputLength the input length
	 * @return the processed bytes, or <code>null</code> if the output buffer was too short
	 * 
	 * @throws BadPaddingException if the padding is invalid
	 * @throws IllegalBlockSizeException if the input length is not a multiple of block size
	 */
	public byte[] doFinal(byte[] input, int inputOffset, int inputLength) throws BadPaddingException, IllegalBlockSizeException {
		int length = getOutputSize(inputLength);

		try {
			byte[] buffer = new byte[length];
			int result = processBytes(input, inputOffset, inputLength, buffer, 0);
			if(result < length)
			{
				byte[] resized = new byte[result];
				if(result != 0)
				{
					System.arraycopy(buffer, 0, resized, 0, result);
				}
				buffer = resized;
			}
			return buffer;
		} catch (ShortBufferException e)
		{
			return null;
		}
	}

	int processBytes(byte[] input, int inputOffset, int inputLength, byte[] output, int outputOffset) throws BadPaddingException, IllegalBlockSizeException,
			ShortBufferException {

		int result = 0;

		int total = bufferedBytes + inputLength;

		int paddingLength = 0;

		if(mainBlockSize != blockSize)
		{
			if(total < partialBlockLimit)
			{
				paddingLength = partialBlockLimit - total;
			}
			else
			{
				// round up to the next full block
				paddingLength = blockSize - (total - partialBlockLimit) % blockSize;
			}
		}
		else
		{
			if(padding != null)
			{
				paddingLength = padding.getPadLength(total);
			}
		}

		// padded input to decrypt must be a whole number of blocks
		if(paddingLength > 0 && paddingLength != blockSize && padding != null && decrypting)
		{
			throw new IllegalBlockSizeException(StringLookup.lookup("", "") + blockSize + StringLookup.lookup("", ""));
		}

		int outputLength = total;

		if(!decrypting && padding != null)
		{
			// encryption output includes the padding bytes
			outputLength += paddingLength;
		}

		if(output == null)
		{
			throw new ShortBufferException(StringLookup.lookup("", ""));
		}

		int outputSize = output.length - outputOffset;
		if(outputSize < outputLength && (!decrypting || padding == null) || (decrypting && (outputSize < outputLength - blockSize)))
		{
			throw new ShortBufferException(StringLookup.lookup("", "") + outputSize + StringLookup.lookup("", "") + outputLength + StringLookup.lookup("", ""));
		}
		byte[] final_buffer = null;

		// if we have no stored bytes then we can avoid a copy since otherwise we
		// have to concatenate the buffer and the input
		if(bufferedBytes == 0 && (decrypting || padding == null))
		{
			final_buffer = input;
		}
		else
		{

			final_buffer = new byte[outputLength];

			if(bufferedBytes != 0)
			{
				// get any old data from before
				System.arraycopy(buffer, 0, final_buffer, 0, bufferedBytes);
			}
			if(inputLength != 0)
			{
				// get current input data if any
				System.arraycopy(input, inputOffset, final_buffer, bufferedBytes, inputLength);
			}

			// we no longer keep old data around
			inputOffset = 0;

			if(!decrypting && padding != null)
			{
				padding.addPadding(final_buffer, total, paddingLength);
			}
		}

		if(decrypting)
		{
			if(outputSize < outputLength)
			{
				// the output may turn out too short, so mark the state first
				engine.markState();
			}
			byte[] deferred_buffer = new byte[total];
			result = processBlocks(final_buffer, inputOffset, deferred_buffer, 0, total);

			// strip the padding bytes from the end of the data
			if(padding != null)
			{
				result = padding.removePadding(deferred_buffer, 0, result);
				if(result < 0)
				{
					throw new BadPaddingException(StringLookup.lookup("", ""));
				}
			}

			// restore the engine state if the output is too short
			if((output.length - outputOffset) < result)
			{
				engine.rewind();
				throw new ShortBufferException(StringLookup.lookup("", "") + (output.length - outputOffset) + StringLookup.lookup("", "") + result + StringLookup.lookup("", ""));
			}
			// ok, do the copy
			for (int i = 0; i < result; i++)
			{
				output[outputOffset + i] = deferred_buffer[i];
			}

		}
		else
		{
			result = processBlocks(final_buffer, inputOffset, output, outputOffset, outputLength);
		}

		// a successful processBytes call forces a reset of the buffer
		bufferedBytes = 0;

		partialBlockLimit = blockSize;
		
		if(mode != 0)
		{
			engine.reset();
		}

		return result;
	}

	public void init(int mode, byte[] key, byte[] iv, SecureRandom random) throws InvalidAlgorithmParameterException, InvalidKeyException {

		decrypting = (mode == Cipher.DECRYPT_MODE)||(mode==Cipher.UNWRAP_MODE);

		if(this.mode == 0)
		{
			// mode 0 requires that no IV is given
			if(iv != null)
			{
				throw new InvalidAlgorithmParameterException(StringLookup.lookup("", ""));
			}
		}
		else
		{
			if(iv == null)
			{
				if(decrypting)
				{
					throw new InvalidAlgorithmParameterException(StringLookup.lookup("", ""));
				}
				else
				{

					if(random == null)
					{
						random = AesDecryptor.RANDOM;
					}

					iv = new byte[blockSize];

					random.nextBytes(iv);
				}
			}
		}

		bufferedBytes = 0;
		partialBlockLimit = blockSize;

		engine.init(decrypting, "", key, iv);
	}
}
