/*
 * ScrollLinkage whose callbacks do nothing and whose answers are fixed: no offset, no range, never
 * at the end.
 */
package ui.linkage;

import android.view.View;

public class NoOpScrollLinkage implements ScrollLinkage {
    @Override
    public void onScrollChanged(View target, int offset) {
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Returns false for every direction, so a host that asks is always told no scroll is
        // possible.
        return false;
    }

    @Override
    public void onScrollEnd() {
    }

    @Override
    public void onScrollStart() {
    }

    @Override
    public boolean isScrollEnd() {
        return false;
    }

    @Override
    public int getScrollOffset() {
        return 0;
    }

    @Override
    public int getScrollRange() {
        return 0;
    }
}
