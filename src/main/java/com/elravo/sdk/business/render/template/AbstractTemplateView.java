/*
 * Base for template views that inflate a named layout into rootView and then find their parts by
 * id name. initLayout must run first, usually from a subclass constructor: it sets rootView and
 * then tags the title, description, icon, both containers and the ad mark with integer codes.
 * Every getter looks its view up in rootView again on each call, so any getter called before
 * initLayout fails on a null rootView.
 */
package com.elravo.sdk.business.render.template;

import app.strings.StringLookup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.elravo.sdk.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 模板抽象View
 */
public abstract class AbstractTemplateView {

    /**
     * Null until initLayout runs; every lookup below goes through it.
     */
    protected View rootView;


    protected void initLayout(Context context, String layoutName) {
        // Inflated without a parent, so the view is not attached anywhere yet.
        rootView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(layoutName), null);
        // Tagging runs right after inflation, so any getters overridden in a subclass are already
        // in effect when the tags are set.
        tagClickViews();

    }

    public View findViewByName(String idName) {
        // Returns null when the layout has no view with the resolved id, which is why callers
        // check each result.
        return rootView.findViewById(ResourceUtil.getViewId(idName));
    }


    /**
     * Builds a new list in fixed order: title, description, icon, top container, bottom container,
     * skipping views that are missing. The ad mark view is tagged but never added here. A layout
     * with none of these views yields an empty list, not null.
     */
    public List<View> getClickViews() {
        View titleView = getTitleView();
        View descriptionView = getDescriptionView();
        View iconView = getIconView();
        ViewGroup topContainer = getTopContainer();
        ViewGroup bottomContainer = getBottomContainer();

        List<View> list = new ArrayList<>();
        if (titleView != null) {
            list.add(titleView);
        }
        if (descriptionView != null) {
            list.add(descriptionView);
        }
        if (iconView != null) {
            list.add(iconView);
        }
        if (topContainer != null) {
            list.add(topContainer);
        }
        if (bottomContainer != null) {
            list.add(bottomContainer);
        }
        return list;
    }

    public View getRootView() {
        return rootView;
    }

    public View getCloseView() {
        return findViewByName(StringLookup.lookup("", ""));
    }

    /**
     * Each present view gets a fixed integer tag: 600 title, 602 description, 603 icon, 604 top
     * container, 601 bottom container, 609 ad mark; absent views are skipped.
     */
    protected void tagClickViews() {
        View titleView = getTitleView();
        View descriptionView = getDescriptionView();
        View iconView = getIconView();
        View adMarkView = getAdMarkView();
        ViewGroup topContainer = getTopContainer();
        ViewGroup bottomContainer = getBottomContainer();
        if (titleView != null) {
            titleView.setTag(Integer.valueOf(600));
        }
        if (descriptionView != null) {
            descriptionView.setTag(Integer.valueOf(602));
        }
        if (iconView != null) {
            iconView.setTag(Integer.valueOf(603));
        }
        if (topContainer != null) {
            topContainer.setTag(Integer.valueOf(604));
        }
        if (bottomContainer != null) {
            bottomContainer.setTag(Integer.valueOf(601));
        }
        if (adMarkView != null) {
            adMarkView.setTag(Integer.valueOf(609));
        }
    }

    /**
     * The cast assumes the found view is a ViewGroup; a null lookup result passes through as null.
     */
    public ViewGroup getTopContainer() {
        return (ViewGroup) findViewByName(StringLookup.lookup("", ""));
    }

    public ViewGroup getBottomContainer() {
        return (ViewGroup) findViewByName(StringLookup.lookup("", ""));
    }

    public View getAdMarkView() {
        return findViewByName(StringLookup.lookup("", ""));
    }

    public View getTitleView() {
        return findViewByName(StringLookup.lookup("", ""));
    }

    public View getDescriptionView() {
        return findViewByName(StringLookup.lookup("", ""));
    }

    public View getIconView() {
        return findViewByName(StringLookup.lookup("", ""));
    }

    /**
     * Returns null in this class, so callers must handle the case where there are no creative
     * views.
     */
    @Nullable
    public List<View> getCreativeViews() {
        return null;
    }


}
