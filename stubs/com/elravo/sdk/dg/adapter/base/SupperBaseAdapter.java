// Stand-in for the Noah SDK debug panel's list adapter base (vendor SDK not served): rows made, held and bound by
// the subclass.
package com.elravo.sdk.dg.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class SupperBaseAdapter extends BaseAdapter {

    private final List<Object> items = new ArrayList<>();

    public void setAdapterData(List<?> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    public List<Object> getAdapterData() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected abstract int getContentViewId(Context context, Object data);

    /** A row made in code; null to inflate {@link #getContentViewId}. */
    protected View getContentView(Context context, Object data) {
        return null;
    }

    protected abstract SupperListHolder getViewHolder(View itemView);

    protected abstract void onBindViewHolder(int position, Object data, SupperListHolder holder);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object data = getItem(position);
        SupperListHolder holder;
        View view = convertView;
        if (view == null || !(view.getTag() instanceof SupperListHolder)) {
            Context context = parent.getContext();
            view = getContentView(context, data);
            if (view == null) {
                view = LayoutInflater.from(context).inflate(getContentViewId(context, data), parent, false);
            }
            holder = getViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (SupperListHolder) view.getTag();
        }
        onBindViewHolder(position, data, holder);
        return view;
    }
}
