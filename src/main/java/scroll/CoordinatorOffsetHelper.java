/*
 * Forwards app-bar scroll offsets from a CoordinatorLayout content view to an OffsetListener as
 * two flags, one for a fully expanded bar and one for a fully collapsed bar; any other content
 * view is left alone.
 */
package scroll;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import coordinator.OffsetListener;
import ui.refresh.RefreshLayout;

public class CoordinatorOffsetHelper {

    /**
     * Work happens only for CoordinatorLayout content: nested scrolling on the refresh kernel is
     * switched off, then a listener is added to each direct AppBarLayout child, scanning from the
     * last child to the first. Calling this again adds a second listener. Any throwable is printed
     * and swallowed, so a failure partway through leaves the remaining children unbound.
     */
    public static void bindOffsetListener(View content, RefreshLayout refreshLayout, final OffsetListener listener) {
        try {
            if (content instanceof CoordinatorLayout) {
                refreshLayout.getRefreshKernel().setEnableNestedScroll(false);
                ViewGroup viewGroup = (ViewGroup) content;
                for (int i = viewGroup.getChildCount() - 1; i >= 0; i--) {
                    View child = viewGroup.getChildAt(i);
                    if (child instanceof AppBarLayout) {
                        ((AppBarLayout) child).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                            @Override
                            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                                // first flag: bar fully expanded, second flag: bar fully collapsed
                                listener.onCoordinatorUpdate(offset >= 0, appBarLayout.getTotalScrollRange() + offset <= 0);
                            }
                        });
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
