package crypto.cipher;

import javax.crypto.ShortBufferException;

interface Padding {
    /**
     * Calculate the number of padding bytes required for the given data length.
     * 
     * @param dataLength the length of the data to pad
     * @return the number of padding bytes required
     */
    public int getPadLength(int dataLength);

    /**
     * Write padding bytes into the array; does nothing if <code>output</code> is <code>null</code>.
     *
     * @param output the array with space for the padding bytes
     * @param offset the index at which the padding starts
     * @param length the number of padding bytes to write
     * @throws ShortBufferException if <code>output</code> is too short to hold
     *         <code>length</code> bytes from <code>offset</code>
     */
    public void addPadding(byte[] output, int offset, int length) throws ShortBufferException;

    /**
     * Check the padding at the end of the data and return the index at which it starts.
     *
     * @param input the padded data
     * @param offset the first byte's offset in <code>input</code>
     * @param length the length of the padded data
     * @return the index at which the padding starts, <code>0</code> if
     *         <code>input</code> is <code>null</code> or <code>length</code> is 0,
     *         or <code>-1</code> if the padding is invalid
     */
    public int removePadding(byte[] input, int offset, int length);
}
