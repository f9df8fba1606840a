/*
 * Callbacks for a child view being attached, detached or selected.
 */
package ui.linkage;

import android.view.View;

public interface ChildLinkageListener {
    void onChildAttached(View view);

    void onChildDetached(View view);

    void onChildSelected(View view);
}
