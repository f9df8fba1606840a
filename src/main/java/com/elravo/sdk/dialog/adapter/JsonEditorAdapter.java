/*
 * Shows a list of JSON items (object, string and array beans) as rows with a title and a lazily
 * created editor that holds the item's JSON printed with an indent of 4. Tapping a title inflates
 * the editor from its ViewStub on first use and afterwards toggles its visibility; each text
 * change is written back through the bound bean's updateJson. String rows also get an action that
 * opens a dialog of key/value pairs loaded from SettingsStore and shown through KeyValueAdapter.
 * Confirming the dialog merges those pairs into the item's JSON, refreshes the editor and saves
 * the result back to the store.
 */
package com.elravo.sdk.dialog.adapter;

import ZN6hfv.UxhSlYxRhr_2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.elravo.logger.util.RunLog;
import com.elravo.sdk.dg.SettingsStore;
import com.elravo.sdk.dg.adapter.base.SupperBaseAdapter;
import com.elravo.sdk.dg.adapter.base.SupperListHolder;
import com.elravo.sdk.dg.bean.ArrayItemBean;
import com.elravo.sdk.dg.bean.ObjectItemBean;
import com.elravo.sdk.dg.bean.StringItemBean;
import com.elravo.sdk.dg.bean.TextItemBean;
import com.elravo.sdk.dg.util.KeyboardUtil;
import com.elravo.sdk.util.ResourceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonEditorAdapter extends SupperBaseAdapter {

    /**
     * Log tag shared by the RunLog and Log calls in this adapter.
     */
    private static final String TAG = UxhSlYxRhr_2.UxhSlYxRhr("", "");

    /**
     * Y of the most recent ACTION_DOWN on an editor. It is one field for the whole adapter, and
     * onEditorTouch compares later MOVE events against it to get the drag direction.
     */
    protected float mDownY;

    /**
     * Row views plus the bean currently bound. The editor stays null until ensureEditor inflates
     * editorStub, and every bind and toggle method uses that null check to tell a row that was
     * never expanded from one that was.
     */
    protected static class ItemHolder extends SupperListHolder {

        protected ViewStub editorStub = null;
        protected TextView titleView = null;
        protected TextView actionView = null;
        protected EditText editor = null;
        /**
         * The editor's text watcher reads this at change time, so edits go to whichever bean the
         * holder is bound to now, not the one bound when the watcher was added.
         */
        protected TextItemBean item = null;

        public ItemHolder(View itemView) {
            super(itemView);
        }
    }


    @Override
    protected int getContentViewId(Context context, Object data) {
        return ResourceUtil.getLayoutId(context, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
    }

    @Override
    protected SupperListHolder getViewHolder(View v) {
        ItemHolder itemHolder = new ItemHolder(v);
        itemHolder.editorStub = v.findViewById(ResourceUtil.getViewId(v.getContext(), UxhSlYxRhr_2.UxhSlYxRhr("", "")));
        itemHolder.titleView = v.findViewById(ResourceUtil.getViewId(v.getContext(), UxhSlYxRhr_2.UxhSlYxRhr("", "")));
        itemHolder.actionView = v.findViewById(ResourceUtil.getViewId(v.getContext(), UxhSlYxRhr_2.UxhSlYxRhr("", "")));
        return itemHolder;
    }

    @Override
    protected void onBindViewHolder(int position, Object data, SupperListHolder holder) {
        bindItem(position, data, (ItemHolder) holder);
    }

    /**
     * Dispatches by bean type; data of any other type leaves the row showing whatever it was bound
     * to before.
     */
    protected void bindItem(int position, Object item, ItemHolder holder) {
        if (item instanceof ObjectItemBean) {
            bindObjectItem(((ObjectItemBean) item), holder);
        } else if (item instanceof StringItemBean) {
            bindStringItem(((StringItemBean) item), holder);
        } else if (item instanceof ArrayItemBean) {
            bindArrayItem(((ArrayItemBean) item), holder);
        }
    }

    /**
     * Without an editor, this only sets the title (a prefix plus one field of the JSON) and wires
     * the title's touch and click handlers. With an editor, it refreshes the editor text from the
     * bean's current JSON and points the action button at logClick.
     */
    private void bindObjectItem(ObjectItemBean item, ItemHolder holder) {
        holder.item = item;
        JSONObject jsonObject = item.getJson();
        if (holder.editor == null) {
            holder.titleView.setText(UxhSlYxRhr_2.UxhSlYxRhr("", "") + jsonObject.optString(UxhSlYxRhr_2.UxhSlYxRhr("", "")));
            // Returning false lets the click listener still fire; the touch only clears editor
            // focus and hides the keyboard first.
            holder.titleView.setOnTouchListener((v, event) -> {
                if (holder.editor != null) {
                    holder.editor.clearFocus();
                    KeyboardUtil.hideKeyboard(v.getContext(), holder.editor.getWindowToken());
                }
                return false;
            });
            holder.titleView.setOnClickListener(v -> toggleObjectEditor(holder, jsonObject, item, v));
        } else {
            holder.titleView.setText(UxhSlYxRhr_2.UxhSlYxRhr("", "") + jsonObject.optString(UxhSlYxRhr_2.UxhSlYxRhr("", "")));
            try {
                // If printing fails, the exception is only printed and the editor keeps its
                // previous text.
                String jsonStr = jsonObject.toString(4);
                holder.editor.setText(jsonStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            holder.actionView.setOnClickListener(v -> logClick(v));
        }
    }

    private static void logClick(View view) {
        RunLog.d(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
    }

    /**
     * The first tap builds and fills the editor through bindTextItem. Later taps switch it between
     * VISIBLE and GONE and reset the title each time.
     */
    private void toggleObjectEditor(ItemHolder holder, JSONObject jsonObject, ObjectItemBean item, View v) {
        if (holder.editor != null) {
            if (holder.editor.getVisibility() == View.VISIBLE) {
                holder.editor.setVisibility(View.GONE);
                holder.titleView.setText(UxhSlYxRhr_2.UxhSlYxRhr("", "") + jsonObject.optString(UxhSlYxRhr_2.UxhSlYxRhr("", "")));
            } else {
                holder.titleView.setText(UxhSlYxRhr_2.UxhSlYxRhr("", "") + jsonObject.optString(UxhSlYxRhr_2.UxhSlYxRhr("", "")));
                holder.editor.setVisibility(View.VISIBLE);
            }
        } else {
            holder.titleView.setText(UxhSlYxRhr_2.UxhSlYxRhr("", "") + jsonObject.optString(UxhSlYxRhr_2.UxhSlYxRhr("", "")));
            bindTextItem(holder, item);
        }
    }

    /**
     * The watcher is added before setText, so the initial fill also fires afterTextChanged and
     * passes the pretty-printed string to updateJson.
     */
    private void bindTextItem(ItemHolder holder, TextItemBean item) {
        EditText editText = ensureEditor(holder);
        editText.setOnTouchListener((v, event) -> onEditorTouch(holder, v, event));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String result = s.toString();
                holder.item.updateJson(result);
            }
        });

        try {
            String jsonStr = item.getJson().toString(4);
            holder.editor.setText(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The action button opens the edit dialog only once the editor exists, because the dialog
     * writes its result into holder.editor.
     */
    private void bindStringItem(StringItemBean item, ItemHolder holder) {
        holder.item = item;
        if (holder.editor == null) {
            holder.titleView.setText(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            holder.titleView.setOnClickListener(v -> toggleStringEditor(holder, item, v));
        } else {
            holder.titleView.setText(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            try {
                String jsonStr = item.getJson().toString(4);
                holder.editor.setText(jsonStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            holder.actionView.setOnClickListener(v1 -> showStringEditDialog(item, holder, v1));
        }
    }

    /**
     * Clears the action listener so that a recycled row that last showed a string or object item
     * does not keep that item's action.
     */
    private void bindArrayItem(ArrayItemBean item, ItemHolder holder) {
        holder.item = item;
        if (holder.editor == null) {
            holder.titleView.setText(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            holder.titleView.setOnClickListener(v -> toggleArrayEditor(holder, item, v));
        } else {
            holder.titleView.setText(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            try {
                String jsonStr = item.getJson().toString(4);
                holder.editor.setText(jsonStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            holder.actionView.setOnClickListener(null);
        }
    }

    private void toggleArrayEditor(ItemHolder holder, ArrayItemBean item, View v) {
        if (holder.editor != null) {
            if (holder.editor.getVisibility() == View.VISIBLE) {
                holder.editor.setVisibility(View.GONE);
                holder.titleView.setText(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            } else {
                holder.titleView.setText(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                holder.editor.setVisibility(View.VISIBLE);
            }
        } else {
            bindTextItem(holder, item);
        }
    }

    /**
     * After the first inflate, this also wires the action button, because bindStringItem does that
     * only when the editor already existed.
     */
    private void toggleStringEditor(ItemHolder holder, StringItemBean item, View v) {
        if (holder.editor != null) {
            if (holder.editor.getVisibility() == View.VISIBLE) {
                holder.editor.setVisibility(View.GONE);
                holder.titleView.setText(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            } else {
                holder.titleView.setText(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                holder.editor.setVisibility(View.VISIBLE);
            }
        } else {
            bindTextItem(holder, item);
            holder.actionView.setOnClickListener(v1 -> showStringEditDialog(item, holder, v1));
        }
    }

    /**
     * True when the text is scrolled away from its top, so a downward drag can still be consumed
     * by the editor.
     */
    private boolean canScrollUp(EditText editText) {
        return editText.getScrollY() > 0;
    }

    /**
     * The maximum scroll is the text layout height minus the view height and its vertical padding.
     * For example, 900 - 400 - 20 - 20 = 460, so scrollY 300 returns true and scrollY 460 returns
     * false. Text shorter than the view gives a negative maximum, which returns false for any
     * scrollY of 0 or more.
     */
    private boolean canScrollDown(EditText editText) {
        int scrollY = editText.getScrollY();
        int maxScroll = editText.getLayout().getHeight() - editText.getHeight() - editText.getPaddingBottom() - editText.getPaddingTop();
        // Text that exactly fills the view is treated as not scrollable.
        if (maxScroll == 0) return false;
        return maxScroll > scrollY;
    }

    // Keeps the list from stealing vertical drags while the editor can still scroll in that direction.
    private boolean onEditorTouch(ItemHolder holder, View view, MotionEvent event) {
        // Only a view whose id matches the editor id from the resources is handled; any other view
        // leaves interception to the list.
        if (view.getId() == ResourceUtil.getViewId(view.getContext(), UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mDownY = event.getY();
                // On press, claims the gesture so the parent list does not intercept the drag.
                view.getParent().requestDisallowInterceptTouchEvent(true);
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // No vertical movement keeps the current claim unchanged.
                if (event.getY() - mDownY == 0) {
                    return false;
                }
                // A positive delta means the finger moved down, which scrolls the content up. For
                // example, a press at 100 and a move at 130 give a delta of 30, so canScrollUp
                // decides; if the editor is already at its top, the parent may take the drag.
                if (event.getY() - mDownY > 0) {
                    if (!canScrollUp(holder.editor)) {
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                } else {
                    if (!canScrollDown(holder.editor)) {
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }

            } else {
                // UP, CANCEL and any other action release the claim.
                view.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        // Always returns false so the EditText still gets the event for its own scrolling and
        // cursor handling.
        return false;
    }

    /**
     * ViewStub.inflate can run only once, so the null check keeps it from being called again. The
     * editor is then looked up inside the inflated layout.
     */
    private EditText ensureEditor(ItemHolder holder) {
        if (holder.editor == null) {
            ViewGroup root = (ViewGroup) holder.editorStub.inflate();
            holder.editor = root.findViewById(ResourceUtil.getViewId(holder.getContext(), UxhSlYxRhr_2.UxhSlYxRhr("", "")));
        }
        return holder.editor;
    }

    private void showStringEditDialog(StringItemBean item, ItemHolder holder, View v) {
        RunLog.d(TAG, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        showEditDialog(v.getContext(), item.getJson(), holder.editor);
    }

    /**
     * Pairs typed in the dialog's list are put into objectConfig keystroke by keystroke through
     * putTrimmedEntry, before any button is pressed. The positive button then merges every listed
     * pair, updates the editor and saves to SettingsStore.
     */
    private void showEditDialog(Context context, JSONObject objectConfig, EditText editor) {
        View view = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutIdByName(UxhSlYxRhr_2.UxhSlYxRhr("", "")), null);
        ListView rulesListView = view.findViewById(ResourceUtil.getViewIdByName(UxhSlYxRhr_2.UxhSlYxRhr("", "")));
        view.findViewById(ResourceUtil.getViewIdByName(UxhSlYxRhr_2.UxhSlYxRhr("", ""))).setVisibility(View.GONE);
        KeyValueAdapter adapter = new KeyValueAdapter();

        // Rows come from the stored map, one row per saved key.
        List<HashMap> list = loadSavedEntries();

        adapter.setAdapterData(list);
        rulesListView.setAdapter(adapter);

        adapter.setListener((key, value) -> putTrimmedEntry(objectConfig, key, value));

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        builder.setView(view);
        builder.setPositiveButton(UxhSlYxRhr_2.UxhSlYxRhr("", ""), (dialog, which) -> onDialogPositive(objectConfig, editor, adapter, dialog, which));
        builder.setNegativeButton(UxhSlYxRhr_2.UxhSlYxRhr("", ""), (dialog, which) -> onDialogNegative(dialog, which));

        AlertDialog alertDialog = builder.create();
        // The window exists only after show(), so the flag is cleared after that call.
        alertDialog.show();
        // Lets the soft keyboard open for the edit texts inside the dialog.
        Objects.requireNonNull(alertDialog.getWindow()).clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * An empty stored string leaves the map null, which yields an empty list. Malformed JSON is
     * printed and also yields an empty list.
     */
    private List<HashMap> loadSavedEntries() {
        String savedMap = SettingsStore.getInstance().get(UxhSlYxRhr_2.UxhSlYxRhr("", ""), "");
        JSONObject resultMap = null;
        try {
            if (!TextUtils.isEmpty(savedMap)) {
                resultMap = new JSONObject(savedMap);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        List<HashMap> list = parseJsonToMaps(resultMap);
        return list;
    }

    /**
     * Builds one single-entry HashMap per top-level key, in the JSONObject's key order, which is
     * the item shape KeyValueAdapter binds. A JSONException stops the loop but keeps the maps
     * already added.
     */
    private static List<HashMap> parseJsonToMaps(@Nullable JSONObject resultMap) {
        List<HashMap> datas = new ArrayList<>();
        if (resultMap == null) {
            return datas;
        }
        try {
            Iterator<String> keys = resultMap.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = resultMap.getString(key);
                Log.i(TAG, UxhSlYxRhr_2.UxhSlYxRhr("", "") + key + UxhSlYxRhr_2.UxhSlYxRhr("", "") + value);
                HashMap map = new HashMap();
                map.put(key, value);
                datas.add(map);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return datas;
    }

    /**
     * Trims both parts so spaces around the separator do not end up in the key or value; for
     * example, " a " and " 1" become key "a" and value "1". A repeated key overwrites the earlier
     * value.
     */
    private static void putTrimmedEntry(JSONObject objectConfig, String key, String value) {
        RunLog.d(TAG, UxhSlYxRhr_2.UxhSlYxRhr("", "") + key + UxhSlYxRhr_2.UxhSlYxRhr("", "") + value);
        try {
            objectConfig.put(key.trim(), value.trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves first, then closes the dialog, then refreshes the list so rows rebind from the updated
     * beans.
     */
    private void onDialogPositive(JSONObject objectConfig, EditText editor, KeyValueAdapter adapter, DialogInterface dialog, int which) {
        saveEntries(objectConfig, editor, adapter);
        dialog.dismiss();
        notifyDataSetChanged();
    }

    private static void onDialogNegative(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Merges every listed pair into objectConfig, trimmed, so later duplicates overwrite earlier
     * ones. A failed put is printed and skipped, a null value throws NullPointerException out of
     * the loop, and a failure to print the whole object becomes a RuntimeException.
     */
    private static void saveEntries(JSONObject objectConfig, EditText editor, KeyValueAdapter adapter) {

        try {
            List<Object> datas = adapter.getAdapterData();
            for (int i = 0; i < datas.size(); i++) {
                HashMap map = (HashMap) datas.get(i);
                for (String key : (Set<String>) map.keySet()) {
                    try {
                        objectConfig.put(key.trim(), ((String) Objects.requireNonNull(map.get(key))).trim());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Setting the editor text also fires the watcher from bindTextItem, which pushes the
            // merged JSON into the bound bean.
            editor.setText(objectConfig.toString(4));

            RunLog.d(TAG, UxhSlYxRhr_2.UxhSlYxRhr("", "") + objectConfig.toString(4));
            // Stores the compact form, the same form loadSavedEntries parses on the next dialog.
            SettingsStore.getInstance().set(UxhSlYxRhr_2.UxhSlYxRhr("", ""), objectConfig.toString());
            SettingsStore.getInstance().apply();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
