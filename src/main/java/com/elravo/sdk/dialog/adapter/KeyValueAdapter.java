/*
 * Backs the key/value dialog: each row is one EditText showing a pair joined by a separator, and
 * each edit is split back into key and value and passed to the listener. Items are expected to be
 * single-entry String-to-String HashMaps; a plain String item is shown as it is, with no watcher.
 */
package com.elravo.sdk.dialog.adapter;

import ZN6hfv.UxhSlYxRhr_2;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.elravo.sdk.dg.adapter.base.SupperBaseAdapter;
import com.elravo.sdk.dg.adapter.base.SupperListHolder;
import com.elravo.sdk.util.ResourceUtil;

import java.util.HashMap;

public class KeyValueAdapter extends SupperBaseAdapter {
    private static final String TAG = UxhSlYxRhr_2.UxhSlYxRhr("", "");

    /**
     * May be null, in which case edits are not reported.
     */
    private KeyValueListener listener;

    public interface KeyValueListener {
        void afterTextChanged(String key, String value);
    }

    protected static class KeyValueHolder extends SupperListHolder {

        protected EditText editText;

        public KeyValueHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    protected int getContentViewId(Context context, Object data) {
        return ResourceUtil.getLayoutId(context, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
    }

    @Override
    protected SupperListHolder getViewHolder(View v) {
        KeyValueHolder itemHolder = new KeyValueHolder(v);
        itemHolder.editText = v.findViewById(ResourceUtil.getViewId(v.getContext(), UxhSlYxRhr_2.UxhSlYxRhr("", "")));
        return itemHolder;
    }

    @Override
    protected void onBindViewHolder(int position, Object data, SupperListHolder holder) {
        bindItem(position, data, (KeyValueHolder) holder);
    }

    public void setListener(KeyValueListener listener) {
        this.listener = listener;
    }

    /**
     * A null item leaves the row as it was.
     */
    protected void bindItem(int position, Object item, KeyValueHolder holder) {
        if (item == null) {
            return;
        }
        if (item instanceof HashMap) {
            HashMap<String, String> map = (HashMap<String, String>) item;
            bindMapItem(map, holder);
        } else {
            holder.editText.setText((String) item);
        }
    }

    /**
     * With more than one entry, each setText replaces the previous one, so only the last key in
     * iteration order shows.
     */
    private void bindMapItem(HashMap<String, String> map, KeyValueHolder holder) {

        for (String key : map.keySet()) {
            holder.editText.setText(key + UxhSlYxRhr_2.UxhSlYxRhr("", "") + map.get(key));
        }

        // The watcher is added after setText, so the initial fill does not reach the listener.
        holder.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    String result = s.toString();
                    // The text holds key and value joined by a separator; only the first one splits.
                    String[] keyValues = result.split(UxhSlYxRhr_2.UxhSlYxRhr("", ""), 2);
                    // Text without the separator is not reported, so a pair being typed is passed
                    // on only once the separator appears.
                    if (keyValues.length >= 2) {
                        String key = keyValues[0];
                        String value = keyValues[1];
                        listener.afterTextChanged(key, value);
                    }
                }
            }
        });
    }
}
