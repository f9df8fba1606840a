// Stand-in for XUI's DropDownMenu: a row of tabs over the content; a tab opens its pop-up view below.
package com.xuexiang.xui.widget.spinner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class DropDownMenu extends LinearLayout {
    private final LinearLayout tabBar;
    private final FrameLayout container;
    private final FrameLayout popupHolder;
    private final List<TextView> tabs = new ArrayList<>();
    private final List<View> popups = new ArrayList<>();
    private int current = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabBar = new LinearLayout(context);
        addView(tabBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container = new FrameLayout(context);
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        popupHolder = new FrameLayout(context);
        popupHolder.setBackgroundColor(0x88000000);
        popupHolder.setVisibility(GONE);
        popupHolder.setOnClickListener(v -> refresh());
    }

    /** Tabs with their pop-up views (one each) over the content view. */
    public void setup(String[] tabTexts, List<View> popupViews, View contentView) {
        tabBar.removeAllViews();
        tabs.clear();
        popups.clear();
        popups.addAll(popupViews);
        for (int i = 0; i < tabTexts.length; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(tabTexts[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 24, 0, 24);
            tab.setOnClickListener(v -> switchMenu(index));
            tabBar.addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            tabs.add(tab);
        }
        container.removeAllViews();
        container.addView(contentView, 0);
        container.addView(popupHolder, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Opens the pop-up of tab {@code index}, or closes it when it is open. */
    public void switchMenu(int index) {
        if (current == index) {
            refresh();
            return;
        }
        current = index;
        popupHolder.removeAllViews();
        View popup = popups.get(index);
        if (popup.getParent() instanceof ViewGroup) {
            ((ViewGroup) popup.getParent()).removeView(popup);
        }
        popupHolder.addView(popup, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        popupHolder.setVisibility(VISIBLE);
    }

    /** Puts the text on the tab whose pop-up is open. */
    public void setTabMenuText(String text) {
        if (current != -1) {
            tabs.get(current).setText(text);
        }
    }

    /** Closes the open pop-up. */
    public void refresh() {
        current = -1;
        popupHolder.setVisibility(GONE);
    }
}
