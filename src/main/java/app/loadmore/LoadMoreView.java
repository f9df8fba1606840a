/*
 * Abstract load-more footer that shows at most one of three child views (loading, failed or ended)
 * according to an integer state. Subclasses supply the layout and the three view ids. setState
 * only records the state, and updateViews applies it to a BaseViewHolder, so a new state appears
 * only after updateViews runs. An end view id of 0 means there is no end view: it is never
 * toggled, and canShowLoadEnd returns true.
 */
package app.loadmore;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 加载更多的View
 */
public abstract class LoadMoreView {

    @IdRes
    protected abstract int getLoadingViewId();

    @IdRes
    protected abstract int getFailViewId();

    @IdRes
    protected abstract int getEndViewId();

    @LayoutRes
    public abstract int getLayoutId();

    // 1: 全部隐藏，2: 加载中，3: 加载失败，4: 加载结束
    private int state = 1;

    private boolean loadEndFlag;

    /**
     * 切换加载结束布局，没有该布局时不处理
     */
    private void setEndVisibility(BaseViewHolder holder, boolean visibility) {
        // An id of 0 skips the call, so footers without an end layout can still use state 4
        // safely.
        int visibilityViewId = getEndViewId();
        if (visibilityViewId != 0) {
            // setGone takes the inverse of visibility, so true shows the view and false removes it
            // from layout.
            holder.setGone(visibilityViewId, !visibility);
        }
    }

    private void setLoadingVisibility(BaseViewHolder holder, boolean visibility) {
        // Unlike the end view there is no 0 check here, so subclasses must return a real id for
        // the loading and fail views.
        int visibilityViewId = getLoadingViewId();
        holder.setGone(visibilityViewId, !visibility);
    }

    private void setFailVisibility(BaseViewHolder holder, boolean visibility) {
        int visibilityViewId = getFailViewId();
        holder.setGone(visibilityViewId, !visibility);
    }

    public final boolean canShowLoadEnd() {
        if (getEndViewId() == 0) {
            // 没有加载结束布局时默认返回true
            return true;
        }
        return loadEndFlag;
    }

    public void updateViews(BaseViewHolder holder) {
        // Each case sets all three views. For example, setState(3) followed by updateViews hides
        // loading and end and shows fail. A state outside 1 to 4 leaves the views as they were.
        switch (state) {
            case 1:
                // 全部隐藏
                setLoadingVisibility(holder, false);
                setFailVisibility(holder, false);
                setEndVisibility(holder, false);
                break;
            case 2: {
                // 加载中
                setLoadingVisibility(holder, true);
                setFailVisibility(holder, false);
                setEndVisibility(holder, false);
                break;
            }
            case 3:
                // 加载失败
                setLoadingVisibility(holder, false);
                setFailVisibility(holder, true);
                setEndVisibility(holder, false);
                break;
            case 4:
                // 加载结束
                setLoadingVisibility(holder, false);
                setFailVisibility(holder, false);
                setEndVisibility(holder, true);
                break;
        }
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        // No range check; values outside 1 to 4 are stored but ignored by updateViews.
        this.state = state;
    }

}
