/*
 * Footer form of RefreshComponent, with one added call that sets whether all data has loaded and
 * reports whether the footer accepted it.
 */
package ui.refresh;

import static androidx.annotation.RestrictTo.Scope.LIBRARY;
import static androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP;
import static androidx.annotation.RestrictTo.Scope.SUBCLASSES;

import androidx.annotation.RestrictTo;

public interface RefreshFooter extends RefreshComponent {

    /**
     * 设置是否开启了全部加载
     *
     * @return 设置成功返回 true
     */
    @RestrictTo({LIBRARY, LIBRARY_GROUP, SUBCLASSES})
    boolean setNoMoreData(boolean noMoreData);
}
