/*
 * Reports a finishing code and, separately, the loaded data of type T.
 */
package ad.listener;

public interface LoadListener<T> {
    void onFinish(int code);

    void onLoad(T data);
}
