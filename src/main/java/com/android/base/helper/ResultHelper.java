package com.android.base.helper;

import android.view.View;

/** Shows a screen's progress (loading) view while a request runs. */
public class ResultHelper {

    protected final View view;

    protected ResultHelper(View view) {
        this.view = view;
    }

    public static Loader create(View view) {
        return new Loader(view);
    }

    public void show() {
        ActivityUtils.show(view);
    }

    public void hide() {
        ActivityUtils.hide(view);
    }

    /** The page's view goes away: the progress view is hidden. */
    public void clear() {
        hide();
    }

    public void release() {
        clear();
    }

    /** The loading view: shown while busy, hidden after. */
    public static class Loader extends ResultHelper {

        Loader(View view) {
            super(view);
        }

        public void dismiss() {
            hide();
        }
    }
}
