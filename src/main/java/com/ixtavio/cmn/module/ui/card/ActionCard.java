/*
 * Builds one card row for an app package: a thumbnail on the left, a title of up to two lines in
 * the middle and an action button on the right, all added to the base class's rootLayout.
 * BaseCard's constructor calls buildContent, which creates these views. The title is placed
 * between the other two by pointing at their ids 1 and 2. bindData then fills the row for one
 * package with its icon and a shortened app label wrapped in looked-up text. It also sets click
 * listeners that report taps to the ToastController.
 */
package com.ixtavio.cmn.module.ui.card;

import app.strings.StringLookup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.cmn.an.packages.PackageUtils;
import com.ixtavio.cmn.an.text.StringUtils2;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.module.ui.widget.ActionButton;
import com.ixtavio.cmn.module.ui.toast.ToastController;

public class ActionCard extends BaseCard{
    /**
     * These fields have no initializers, so the views assigned to them by buildContent during the
     * super constructor survive; adding "= null" here would wipe them once that constructor
     * returns.
     */
    private ImageView thumbView;
    private TextView titleView;
    private ActionButton actionButton;
    /**
     * All views are already built by the time this body runs, because the super constructor calls
     * buildContent.
     */
    public ActionCard(Context context, ToastController callback) {
        super(context, callback);
    }

    private void loadIcon(final String pkgName){
        // If no icon is found, the thumbnail keeps whatever drawable an earlier bind gave it.
        Drawable d = PackageUtils.getAppIcon(context, pkgName);
        if(d != null){
            thumbView.setImageDrawable(d);
        }
    }

    private void createThumbView(){
        thumbView = new ImageView(context);
        // The title's RIGHT_OF rule refers to id 1.
        thumbView.setId(1);
        thumbView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The thumbnail is a 43dp square, centered vertically, 12dp from the left edge.
        RelativeLayout.LayoutParams thumbLp = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(context, 43),
                ScreenUtils.dpToPx(context, 43));
        thumbLp.addRule(RelativeLayout.CENTER_VERTICAL);
        thumbLp.leftMargin = ScreenUtils.dpToPx(context, 12);
        rootLayout.addView(thumbView, thumbLp);
    }

    private void setTitle(final String pkgName){
        String appName = parseTitle(pkgName);
        StringBuilder builder = new StringBuilder();
        // The shortened label sits between a looked-up prefix and a looked-up suffix.
        builder.append(StringLookup.lookup("", "")).append(appName).append(StringLookup.lookup("", ""));
        titleView.setText(builder.toString());
    }

    // Strips an enclosed section and everything from a cut marker on from the app label
    private String parseTitle(final String pkgName){
        String appName = PackageUtils.getAppLabel(context, pkgName);
        try {
            // An empty label skips all trimming and is returned as it came back from getAppLabel.
            if(!StringUtils2.isEmpty(appName) && appName.length() > 0){
                int leftPos = appName.indexOf(StringLookup.lookup("", ""));
                int rightPos = appName.indexOf(StringLookup.lookup("", ""));
                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + leftPos + StringLookup.lookup("", "") + rightPos);
                // If either marker of the first pair is missing, a second pair of markers is tried
                // instead.
                if(-1 == leftPos || -1 == rightPos){
                    leftPos = appName.indexOf(StringLookup.lookup("", ""));
                    rightPos = appName.indexOf(StringLookup.lookup("", ""));
                    Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + leftPos + StringLookup.lookup("", "") + rightPos);
                }
                // The cut is made only when both markers exist in order; it drops characters
                // leftPos through rightPos, so for length 10 with positions 3 and 6, characters
                // 0–2 and 7–9 remain.
                if(-1 != leftPos && -1 != rightPos && rightPos > leftPos){
                    appName = appName.substring(0, leftPos) + appName.substring(rightPos + 1, appName.length());
                }
                int endPos = appName.indexOf(StringLookup.lookup("", ""));
                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + endPos);
                // If the first cut marker is absent, a second one is looked for.
                if(-1 == endPos){
                    endPos = appName.indexOf(StringLookup.lookup("", ""));
                    Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + endPos);
                }
                if(-1 != endPos){
                    // The name keeps only the text before the cut marker, so endPos 4 keeps the
                    // first four characters.
                    appName = appName.substring(0, endPos);
                }
            }

        } catch (Exception e) {
            // On an exception, appName keeps whatever value it had reached and is still returned.
            Logger2.verbose(StringLookup.lookup("", ""), "", e);
        }
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + appName);
        return appName;
    }

    private void createTitleView(){
        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor(StringLookup.lookup("", "")));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        // Long titles wrap to two lines at most and end with an ellipsis.
        titleView.setMaxLines(2);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The title is held between the thumbnail (id 1) and the button (id 2), with 19dp of space
        // on each side.
        titleLp.addRule(RelativeLayout.RIGHT_OF, 1);
        titleLp.addRule(RelativeLayout.LEFT_OF, 2);
        titleLp.addRule(RelativeLayout.CENTER_VERTICAL);
        titleLp.leftMargin = ScreenUtils.dpToPx(context, 19);
        titleLp.rightMargin = ScreenUtils.dpToPx(context, 19);
        rootLayout.addView(titleView, titleLp);
    }

    private void createActionButton(){
        actionButton = new ActionButton(context, StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        actionButton.setText(StringLookup.lookup("", ""));
        // The title's LEFT_OF rule refers to id 2.
        actionButton.setId(2);
        actionButton.setTextColor(Color.WHITE);
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        actionButton.setGravity(Gravity.CENTER);
        // The button is 66x22dp, centered vertically and right-aligned with a 12dp margin.
        RelativeLayout.LayoutParams actionBtnLp = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(context, 66),
                ScreenUtils.dpToPx(context, 22));
        actionBtnLp.addRule(RelativeLayout.CENTER_VERTICAL);
        actionBtnLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        actionBtnLp.rightMargin = ScreenUtils.dpToPx(context, 12);
        rootLayout.addView(actionButton, actionBtnLp);
    }

    @Override
    public void bindData(String pkgName, boolean isRegisterApp, Object... args) {
        try {
            // An empty package name binds nothing, so a reused card keeps its previous content.
            if(!StringUtils2.isEmpty(pkgName)){
                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + pkgName + StringLookup.lookup("", "") + isRegisterApp + StringLookup.lookup("", "")
                        + (args == null ? StringLookup.lookup("", "") : args));
                loadIcon(pkgName);
                setTitle(pkgName);
                bindIconClick(pkgName);
                // A registered app makes both the whole row and the button clickable; otherwise
                // only the button is. clearClick removes only the row's click listener, so a touch
                // listener from an earlier bind stays on the row.
                if(isRegisterApp){
                    bindClick(rootLayout, pkgName);
                    bindClick(actionButton, pkgName);
                } else{
                    clearClick(rootLayout);
                    bindClick(actionButton, pkgName);
                }
            }
        } catch (Exception e) {
            // Errors are logged and swallowed, which can leave the card only partly bound.
            Logger2.verbose(StringLookup.lookup("", ""), "", e);
        }
    }

    @Override
    public void buildContent() {
        // These calls run inside BaseCard's constructor, after rootLayout and iconView already
        // exist.
        createThumbView();
        createActionButton();
        createTitleView();
    }
}
