/*
 * A list popup of string items that reports clicks with the SimpleListAdapter and the clicked
 * ListItem, then calls cUR4ir. setupList builds the list through initListView before attaching the
 * click listener. The order matters because setItemClickListener does nothing while listView is
 * still null. The String[] constructor wraps the titles with SimpleListAdapter.fromTitles.
 */
package app.ui.popup;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import ui.list.ListItem;
import ui.list.SimpleListAdapter;

/**
 * 会向上或向下弹出的list弹窗
 */
public class StringListPopup<T extends StringListPopup> extends BaseListPopup {
    public interface OnItemClickListener2 {
        void onItemClick2(SimpleListAdapter adapter, ListItem item, int position);
    }

    public StringListPopup(Context context, SimpleListAdapter adapter) {
        super(context, adapter);
    }

    public StringListPopup(Context context, String[] items) {
        this(context, SimpleListAdapter.fromTitles(context, items));
    }

    /**
     * 设置是否分割
     */
    public T showDivider(boolean show) {
        super.setDividerEnabled(show);
        return (T) this;
    }

    //===============================ListView================================================//

    public SimpleListAdapter getItemAdapter() {
        // The cast holds for adapters set by this class's constructors, since both pass a
        // SimpleListAdapter.
        return (SimpleListAdapter) adapter;
    }

    /**
     * 设置ListItem的Click事件
     */
    @SuppressWarnings("unchecked")
    public T setItemClickListener(final OnItemClickListener2 listener) {
        ListView listView = this.listView;
        if (listView != null) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The item is read from the adapter at the clicked position. With a null
                    // listener the click is not reported, but cUR4ir still runs.
                    if (listener != null) {
                        listener.onItemClick2(getItemAdapter(), getItemAdapter().getItem(position), position);
                    }
                    cUR4ir();
                }
            });
        }
        return (T) this;
    }

    //============================== List ======================================//
    @SuppressWarnings("unchecked")
    public T setupList(int width, int height, OnItemClickListener2 listener) {
        initListView(width, height);
        setItemClickListener(listener);
        return (T) this;
    }

    /**
     * The width comes from getPopupWidth by device type; a height of 0 makes the list wrap its
     * content.
     */
    public T setupList(int height, OnItemClickListener2 listener) {
        return setupList(getPopupWidth(), height, listener);
    }

}
