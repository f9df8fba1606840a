package crypto.cipher;

import javax.crypto.ShortBufferException;

import app.strings.StringLookup;

/**
 * PKCS#7 padding implementation.
 */
final class Pkcs7Padding implements Padding {

	private int blockSize;

	/**
	 * Constructs a <code>Pkcs7Padding</code> object.
	 * 
	 * @param blockSize the cipher block size, in bytes
	 */
	Pkcs7Padding(int blockSize) {
		this.blockSize = blockSize;
	}

	/**
	 * Calculate the number of padding bytes required for the given data length.
	 * 
	 * @param dataLength the length of the data to pad
	 * @return the number of padding bytes required
	 */
	@Override
	public int getPadLength(int dataLength) {
		return blockSize - (dataLength % blockSize);
	}

	/**
	 * Write padding bytes, each holding the padding length; does nothing if <code>data</code> is <code>null</code>.
	 *
	 * @param data the array with space for the padding bytes
	 * @param length the index at which the padding starts
	 * @param padLength the number of padding bytes
	 * @throws ShortBufferException if <code>data</code> is too short to hold <code>padLength</code> bytes from
	 *           <code>length</code>
	 */
	@Override
	public void addPadding(byte[] data, int length, int padLength) throws ShortBufferException {

		if(data == null)
		{
			return;
		}

		if((length + padLength) > data.length)
		{
			throw new ShortBufferException(StringLookup.lookup("", ""));
		}

		byte paddingValue = (byte) (padLength & 0xff);

		for (int i = 0; i < padLength; i++) {
			data[i + length] = paddingValue;
		}

	}

	/**
	 * Check the padding at the end of the data and return the index at which it starts.
	 *
	 * @param data the padded data
	 * @param offset the first byte's offset in <code>data</code>
	 * @param length the length of the padded data
	 * @return the index at which the padding starts, <code>0</code> if <code>data</code> is <code>null</code> or
	 *         <code>length</code> is 0, or <code>-1</code> if the padding is invalid
	 */
	@Override
	public int removePadding(byte[] data, int offset, int length) {
		if(data == null || length == 0)
		{
			return 0;
		}

		byte lastByte = data[offset + length - 1];
		int padValue = (int) (lastByte & 0xff);

		// value out of range
		if(padValue < 1 || padValue > blockSize)
		{
			return -1;
		}

		int padOffset = offset + length - padValue;

		if(padOffset < offset)
		{
			return -1;
		}

		// check every byte is the same
		for (int index = 0; index < padValue; index++)
		{
			if(data[padOffset + index] != lastByte)
			{
				return -1;
			}
		}

		return padOffset;
	}
}
