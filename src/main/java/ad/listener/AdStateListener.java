/*
 * Marks the start and the end of an ad being shown.
 */
package ad.listener;

public interface AdStateListener {
    void onAdStart();
    void onAdEnd();
}
