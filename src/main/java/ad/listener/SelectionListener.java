/*
 * Reports which option the user picked, by index and text, or that they cancelled.
 */
package ad.listener;

public interface SelectionListener {
    void onSelected(int index, String userSelection);
    void onCancel();
}
