package app.callback;

/**
 * 结果回调:
 * 成功/失败
 * @param <T> 成功时的结果类型
 */
public interface ResultCallback<T> {

    void onSuccess(T result);

    void onFailed(String result);
}
