/*
 * Callback that receives a single string result from an asynchronous operation.
 */
package glide;

public interface StringCallback {
    /**
     * 接收string
     */
    void accept(String string);
}
