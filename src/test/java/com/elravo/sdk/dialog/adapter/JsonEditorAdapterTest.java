package com.elravo.sdk.dialog.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elravo.sdk.dg.bean.ArrayItemBean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JsonEditorAdapterTest {

    @Test
    public void reusedRowWithEditorLeavesTheFirstItemsJsonAlone() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        FrameLayout row = new FrameLayout(ctx);
        ViewStub stub = new ViewStub(ctx, android.R.layout.simple_list_item_1);
        row.addView(stub);
        // the editor layout: a frame holding the edit text
        stub.setLayoutInflater(new LayoutInflater(ctx) {
            @Override
            public LayoutInflater cloneInContext(Context newContext) {
                return this;
            }

            @Override
            public View inflate(int resource, ViewGroup root, boolean attachToRoot) {
                FrameLayout frame = new FrameLayout(ctx);
                EditText editor = new EditText(ctx);
                editor.setId(0);
                frame.addView(editor);
                return frame;
            }
        });
        JsonEditorAdapter.ItemHolder holder = new JsonEditorAdapter.ItemHolder(row);
        holder.editorStub = stub;
        holder.titleView = new TextView(ctx);
        holder.actionView = new TextView(ctx);
        ArrayItemBean first = new ArrayItemBean(new JSONObject("{\"a\":1}"));
        ArrayItemBean second = new ArrayItemBean(new JSONObject("{\"b\":2}"));

        JsonEditorAdapter adapter = new JsonEditorAdapter();
        adapter.bindItem(0, first, holder);
        holder.titleView.performClick();
        adapter.bindItem(1, second, holder);

        assertEquals(1, first.getJson().optInt("a"));
        assertFalse(first.getJson().has("b"));
        assertEquals(2, second.getJson().optInt("b"));
    }
}
