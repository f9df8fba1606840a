/*
 * Returns a yes-or-no like result, or a failure message.
 */
package ad.listener;

public interface ResultListener {
    void onResult(boolean isLike);
    void onFailed(String msg);
}
