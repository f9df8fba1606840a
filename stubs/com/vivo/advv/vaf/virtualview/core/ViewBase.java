// Stand-in for the vivo virtual-view engine's view node: a named node of a template tree with its visibility
// (0 invisible, 1 visible, 2 gone), its action settings and, where it has one, the platform view that shows it.
package com.vivo.advv.vaf.virtualview.core;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ViewBase {
    protected final List<ViewBase> children = new ArrayList<>();
    protected View nativeView;
    protected String name;
    protected String action;
    protected String actionParam;
    protected boolean autoDL;
    protected boolean clickable;
    protected boolean click2;
    private int visibility = 1;

    public ViewBase findViewBaseByName(String name) {
        if (name == null) {
            return null;
        }
        if (name.equals(this.name)) {
            return this;
        }
        for (ViewBase child : children) {
            ViewBase found = child.findViewBaseByName(name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public int getVisibility() {
        return visibility;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
        if (nativeView != null) {
            nativeView.setVisibility(visibility == 1 ? View.VISIBLE : visibility == 0 ? View.INVISIBLE : View.GONE);
        }
    }

    /** The visibility the node shows with: gone when an ancestor's view is not shown. */
    public int decideFinalVisibility() {
        if (nativeView != null && visibility == 1 && !nativeView.isShown() && nativeView.getParent() != null) {
            return 2;
        }
        return visibility;
    }

    public View getNativeView() {
        return nativeView;
    }

    public void setShaderPaint(Paint paint) {
        if (nativeView != null) {
            ShapeDrawable drawable = new ShapeDrawable();
            drawable.getPaint().set(paint);
            nativeView.setBackground(drawable);
        }
    }

    public void setBackgroundImg(Bitmap bitmap) {
        if (nativeView != null) {
            nativeView.setBackground(new BitmapDrawable(nativeView.getResources(), bitmap));
        }
    }

    public boolean isClickable() {
        return clickable;
    }

    public boolean isClick2() {
        return click2;
    }

    public String getAction() {
        return action;
    }

    public String getActionParam() {
        return actionParam;
    }

    public boolean isAutoDL() {
        return autoDL;
    }
}
