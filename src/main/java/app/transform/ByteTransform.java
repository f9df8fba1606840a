/*
 * Declares one operation mapping a byte array to another, steered by an int flag.
 */
package app.transform;

public interface ByteTransform {

    byte[] transform(byte[] src, int flag);

}
