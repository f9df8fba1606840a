/*
 * Builds a ListView around a ListAdapter and uses it as the content of an arrow popup.
 * initListView creates and sizes the list, attaches the adapter, applies the divider setting and
 * hands the list to iXyml2. setDividerEnabled can be called before or after, because it stores the
 * flag and applies it at once only when listView already exists. Both return this cast to T for
 * chaining.
 */
package app.ui.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.xuexiang.xui.R;
import com.xuexiang.xui.utils.cUR4ir_2;
import com.xuexiang.xui.utils.giN63zcdf_2;
import com.xuexiang.xui.widget.XUIWrapContentListView;

import device.AppContextHolder;

/**
 * 基础列表弹窗
 */
public class BaseListPopup<T extends BaseListPopup> extends ArrowPopup {

    /** 弹窗中ListView的适配器 */
    protected ListAdapter adapter;

    /**
     * Off by default; applyDivider reads it whenever the list is built or the flag changes.
     */
    private boolean dividerEnabled = false;

    protected ListView listView;
    public BaseListPopup(Context context, ListAdapter adapter) {
        super(context);
        this.adapter = adapter;
    }

    /**
     * The divider colour comes from a theme attribute, and the height passed through
     * cUR4ir_2.UxhSlYxRhr is 1 on tablets and 0.5 otherwise. When disabled, the divider is set to
     * null.
     */
    private void applyDivider(ListView listView) {
        if (dividerEnabled) {
            listView.setDivider(new ColorDrawable(giN63zcdf_2.iXyml2(u0jMgr(),R.attr.xui_config_color_separator_light)));
            if (AppContextHolder.isTablet()) {
                listView.setDividerHeight(cUR4ir_2.UxhSlYxRhr(u0jMgr(), 1));
            } else {
                listView.setDividerHeight(cUR4ir_2.UxhSlYxRhr(u0jMgr(), 0.5f));
            }
        } else {
            listView.setDivider(null);
        }
    }

    //===================================ListView 是否有分割线===============================//

    /**
     * 设置分割线（默认无）
     *
     * @param dividerEnabled
     */
    public T setDividerEnabled(boolean dividerEnabled) {
        this.dividerEnabled = dividerEnabled;
        if (listView != null) {
            applyDivider(listView);
        }
        return (T) this;
    }

    //================================参数设置===============================================//

    protected T initListView(int popupWidth, int popupHeight) {
        int listMargin = cUR4ir_2.UxhSlYxRhr(u0jMgr(), 5);
        // A popupHeight of 0 means the list wraps its content; any other value becomes a fixed
        // height for both the list and its layout params. Both branches add the same top and
        // bottom margin of 5 through UxhSlYxRhr.
        if (popupHeight != 0) {
            listView = new XUIWrapContentListView(u0jMgr(), popupHeight);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(popupWidth, popupHeight);
            layoutParams.setMargins(0,listMargin,0,listMargin);
            listView.setLayoutParams(layoutParams);
        } else {
            listView = new XUIWrapContentListView(u0jMgr());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(popupWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0,listMargin,0,listMargin);
            listView.setLayoutParams(layoutParams);
        }
        listView.setPadding(listMargin, 0,listMargin,0);
        listView.setAdapter(adapter);
        listView.setVerticalScrollBarEnabled(false);
        listView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        applyDivider(listView);
        // Each call builds a new ListView, replaces the listView reference and hands the new list
        // to iXyml2.
        iXyml2(listView);
        return (T) this;
    }


}
