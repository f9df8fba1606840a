// Stand-in for XUI's XUIBasePopup: a PopupWindow that measures its content and shows it where the subclass says.
package com.xuexiang.xui.widget.popupwindow.popup;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public abstract class XUIBasePopup {
    private final Context context;
    private final PopupWindow window;
    private View contentView;
    /** The screen's size. */
    protected Point giN63zcdf = new Point();
    /** The pop-up's measured width. */
    protected int gyYgwuE;
    /** The pop-up's measured height. */
    protected int MyqMR1zK54;

    public XUIBasePopup(Context context) {
        this.context = context;
        window = new PopupWindow(context);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setFocusable(true);
        window.setOutsideTouchable(true);
    }

    /** The window that shows the pop-up. */
    public PopupWindow cqHX9OlNWe() {
        return window;
    }

    /** The context the pop-up was made with. */
    public Context u0jMgr() {
        return context;
    }

    /** Sets the pop-up's content. */
    public void iXyml2(View view) {
        contentView = view;
        window.setContentView(view);
    }

    /** Where the pop-up goes for this anchor (screen coordinates of its top left). */
    protected abstract Point Uh9WPKg6(View anchor);

    /** Measures the content and shows it at the place that {@link #Uh9WPKg6} gives. */
    public void BAMOWn(View anchor) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        giN63zcdf.set(metrics.widthPixels, metrics.heightPixels);
        contentView.measure(View.MeasureSpec.makeMeasureSpec(giN63zcdf.x, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(giN63zcdf.y, View.MeasureSpec.AT_MOST));
        gyYgwuE = contentView.getMeasuredWidth();
        MyqMR1zK54 = contentView.getMeasuredHeight();
        window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        Point at = Uh9WPKg6(anchor);
        window.showAtLocation(anchor, Gravity.NO_GRAVITY, at.x, at.y);
    }

    /** Closes the pop-up. */
    public void cUR4ir() {
        window.dismiss();
    }
}
