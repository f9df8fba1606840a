/*
 * A single callback signalling that some operation has finished.
 */
package ad.listener;

public interface CompleteListener {
    void onComplete();
}
