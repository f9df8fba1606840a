/*
 * Wraps each fragment's root view in a SwipeBackLayout created in onCreate, so wrapWithSwipe must
 * run after onCreate. Once the activity exists, it gives the wrapped content the theme's window
 * background if that content has none. It also makes the view clickable.
 */
package com.android.base.controller;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class SwipeBackFragment extends Fragment {

    private SwipeBackLayout swipeLayout;
    boolean swipeEnabled;

    /**
     * When the view is the swipe layout, its first child gets the background, so the transparent
     * layout itself stays unpainted.
     */
    private void applyBackgroundTo(View contentView) {
        if (contentView instanceof SwipeBackLayout) {
            setDefaultBackground(((SwipeBackLayout) contentView).getChildAt(0));
        } else {
            setDefaultBackground(contentView);
        }
    }

    private void createSwipeLayout() {
        swipeLayout = new SwipeBackLayout(getActivity());
        // The layout fills its parent, and its transparent background leaves the content's own
        // background visible.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        swipeLayout.setLayoutParams(lp);
        swipeLayout.setBackgroundColor(Color.TRANSPARENT);
    }

    protected void setDefaultBackground(View decorChild) {
        if (decorChild != null && decorChild.getBackground() == null) {
            decorChild.setBackgroundResource(getWindowBackgroundRes());
        }
    }

    protected int getWindowBackgroundRes() {
        TypedArray a = getActivity().getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        // getResourceId returns 0 when the theme has no windowBackground, and
        // setBackgroundResource(0) then sets no background.
        int background = a.getResourceId(0, 0);
        a.recycle();
        return background;
    }

    public SwipeBackLayout getSwipeLayout() {
        return swipeLayout;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() returns what onCreateView produced, which for subclasses using wrapWithSwipe
        // is the swipe layout.
        View contentView = getView();
        applyBackgroundTo(contentView);
        if (contentView != null) {
            contentView.setClickable(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createSwipeLayout();
    }

    /**
     * Returns the layout rather than rootView, so the layout becomes the fragment's view.
     */
    protected View wrapWithSwipe(View rootView) {
        swipeLayout.attachToFragment(this, rootView);
        return swipeLayout;
    }
}
