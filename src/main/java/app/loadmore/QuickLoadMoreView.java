/*
 * Default load-more footer that supplies the library's quick_view_load_more layout and its
 * loading, fail and end view ids. Because a real end view id is given, the end view is toggled in
 * state 4, and canShowLoadEnd returns loadEndFlag instead of true.
 */
package app.loadmore;

import com.chad.library.R;

/**
 * 默认的加载更多
 */
public final class QuickLoadMoreView extends LoadMoreView {

    @Override protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override protected int getFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override protected int getEndViewId() {
        return R.id.load_more_load_end_view;
    }

    @Override public int getLayoutId() {
        return R.layout.quick_view_load_more;
    }
}
