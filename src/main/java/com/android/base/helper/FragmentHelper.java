package com.android.base.helper;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.base.R;

/**
 * The title bar of a fragment's page (the views {@code base_actionbar_*} in its layout): title, back,
 * secondary and close buttons.
 */
public class FragmentHelper {

    private final Fragment fragment;

    protected FragmentHelper(Fragment fragment) {
        this.fragment = fragment;
    }

    public static Builder create(Fragment fragment) {
        return new Builder(fragment);
    }

    public static ActionBar actionBarOf(Fragment fragment) {
        return new ActionBar(fragment);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findView(int id) {
        View root = fragment.getView();
        return root == null ? null : (V) root.findViewById(id);
    }

    public <V extends View> V findViewById(int id) {
        return findView(id);
    }

    protected void onClick(int id, View.OnClickListener listener) {
        View v = findView(id);
        if (v != null) {
            v.setOnClickListener(listener);
        }
    }

    /** The title bar as {@code Browser} sets it up. */
    public static class Builder extends FragmentHelper {

        Builder(Fragment fragment) {
            super(fragment);
        }

        public Builder setTitle(String title) {
            TextView tv = findView(R.id.base_actionbar_title);
            if (tv != null) {
                tv.setText(title);
            }
            return this;
        }

        public Builder setBackClickListener(View.OnClickListener listener) {
            onClick(R.id.base_actionbar_back, listener);
            return this;
        }

        public Builder setSecondaryClickListener(View.OnClickListener listener) {
            ActivityUtils.show(findView(R.id.base_actionbar_secondary));
            onClick(R.id.base_actionbar_secondary, listener);
            return this;
        }

        public Builder hideSecondary() {
            ActivityUtils.hide(findView(R.id.base_actionbar_secondary));
            return this;
        }
    }

    /** The title bar as {@code NoUseBrowser} sets it up. */
    public static class ActionBar extends FragmentHelper {

        ActionBar(Fragment fragment) {
            super(fragment);
        }

        public ActionBar setNavigationListener(View.OnClickListener listener) {
            onClick(R.id.base_actionbar_back, listener);
            return this;
        }

        public ActionBar setCloseListener(View.OnClickListener listener) {
            ActivityUtils.show(findView(R.id.base_actionbar_close));
            onClick(R.id.base_actionbar_close, listener);
            return this;
        }
    }
}
