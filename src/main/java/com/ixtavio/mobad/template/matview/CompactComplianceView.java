/*
 * Builds a single 14dp-tall horizontal row and centers it in this view. The row holds three
 * tappable text links, a version label and an author label, with thin vertical bars between them.
 * Colors come from explicit ints, or from parsing colorHex when an int is 0, so the constructor
 * chosen decides the palette before initViews runs. Taps on the links go to whatever
 * TemplateListener setListener last stored. setInfo or setShortInfo fill the version and author
 * labels, and both shorten the version to at most three characters taken from its split pieces.
 */
package com.ixtavio.mobad.template.matview;

import app.strings.StringLookup;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.heytap.msp.mobad.api.R;
import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.mobad.template.AdTemplate2;
import com.ixtavio.mobad.template.cmn.ClickListener;
import com.ixtavio.mobad.template.cmn.baseview.BaseTemplateView;

//紧凑型合规信息
public class CompactComplianceView extends BaseTemplateView {

    private LinearLayout container;
    private TextView versionView;
    private TextView authorView;
    private int textColor;
    private int lineColor;
    /**
     * Default color string used when no int colors are given; the colorHex constructor overwrites
     * it, because its body runs after this initializer.
     */
    private String colorHex = StringLookup.lookup("", "");
    private AdTemplate2.TemplateListener listener;

    public CompactComplianceView(Context context, String colorHex) {
        super(context);
        this.colorHex = colorHex;
        initViews();
    }

    /**
     * A value of 0 for either color means unset, so that element falls back to parsing colorHex; a
     * fully transparent black color therefore cannot be requested through this constructor.
     */
    public CompactComplianceView(Context context, int textColor, int lineColor) {
        super(context);
        this.textColor = textColor;
        this.lineColor = lineColor;
        initViews();
    }

    public CompactComplianceView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Uses the one color for both the link text and the divider bars.
     */
    public CompactComplianceView(Context context, int textColor) {
        this(context, textColor, textColor);
    }

    /**
     * Adds children in a fixed left-to-right order: privacy link, bar, permissions link, bar,
     * introduce link, bar, version label, bar, author label. Every element after the first gets a
     * 4.67dp left margin, and each label is 14dp tall and vertically centered.
     */
    private void initViews() {

        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.HORIZONTAL);

        int height = 0;

        //应用隐私
        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0F);
        // Falls back to colorHex only when textColor is 0, which is the case for the colorHex and
        // context-only constructors.
        textView.setTextColor(textColor==0?Color.parseColor(colorHex):textColor);
        textView.setText(R.string.mobad_core_privacy);
        textView.setGravity(Gravity.CENTER);

        //应用隐私点击
        ClickListener clickListener = new ClickListener() {
            @Override
            public void onViewClick(View view, int[] clickAreas) {
                // The listener field is read when the tap happens, not captured here. setListener
                // may therefore be called after construction, and taps before that are dropped.
                if(listener!=null){
                    listener.onPrivacyClick(view, clickAreas);
                }
            }
        };
        // The same ClickListener is registered for both touch and click events, and onViewClick
        // receives the view and a clickAreas array.
        textView.setOnTouchListener(clickListener);
        textView.setOnClickListener(clickListener);
        height = ScreenUtils.dpToPx(getContext(), 14.0F);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
        textParams.gravity = Gravity.CENTER_VERTICAL;
        container.addView(textView, textParams);

        //分割线
        textView = new TextView(getContext());
        // The divider is an empty TextView used only for its background color, 0.66dp wide and 8dp
        // tall.
        textView.setBackgroundColor(lineColor==0?Color.parseColor(colorHex):lineColor);
        textParams = new LinearLayout.LayoutParams(ScreenUtils.dpToPx(getContext(), 0.66f), ScreenUtils.dpToPx(getContext(), 8));
        textParams.gravity = Gravity.CENTER_VERTICAL;
        textParams.leftMargin = ScreenUtils.dpToPx(getContext(), 4.67f);
        container.addView(textView, textParams);

        //权限管理
        textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0F);
        textView.setTextColor(textColor==0?Color.parseColor(colorHex):textColor);
        textView.setGravity(Gravity.CENTER);
        textView.setText(R.string.mobad_core_permissions);
        clickListener = new ClickListener() {
            @Override
            public void onViewClick(View view, int[] clickAreas) {
                if(listener!=null){
                    listener.onPermissionsClick(view, clickAreas);
                }
            }
        };
        height = ScreenUtils.dpToPx(getContext(), 14.0F);
        textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
        textParams.gravity = Gravity.CENTER_VERTICAL;
        textParams.leftMargin = ScreenUtils.dpToPx(getContext(), 4.67f);
        textView.setOnTouchListener(clickListener);
        textView.setOnClickListener(clickListener);
        container.addView(textView, textParams);

        //分割线
        textView = new TextView(getContext());
        textView.setBackgroundColor(lineColor==0?Color.parseColor(colorHex):lineColor);
        textParams = new LinearLayout.LayoutParams(ScreenUtils.dpToPx(getContext(), 0.66f), ScreenUtils.dpToPx(getContext(), 8));
        textParams.gravity = Gravity.CENTER_VERTICAL;
        textParams.leftMargin = ScreenUtils.dpToPx(getContext(), 4.67f);
        container.addView(textView, textParams);

        //功能介绍
        textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0F);
        textView.setTextColor(textColor==0?Color.parseColor(colorHex):textColor);
        textView.setText(R.string.mobad_core_introduce);
        textView.setGravity(Gravity.CENTER);
        clickListener = new ClickListener() {
            @Override
            public void onViewClick(View view, int[] clickAreas) {
                if(listener!=null){
                    listener.onIntroduceClick(view, clickAreas);
                }
            }
        };
        textView.setOnTouchListener(clickListener);
        textView.setOnClickListener(clickListener);
        height = ScreenUtils.dpToPx(getContext(), 14.0F);
        textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
        textParams.gravity = Gravity.CENTER_VERTICAL;
        textParams.leftMargin = ScreenUtils.dpToPx(getContext(), 4.67f);
        container.addView(textView, textParams);

        //分割线
        textView = new TextView(getContext());
        textView.setBackgroundColor(lineColor==0?Color.parseColor(colorHex):lineColor);
        textParams = new LinearLayout.LayoutParams(ScreenUtils.dpToPx(getContext(), 0.66f), ScreenUtils.dpToPx(getContext(), 8));
        textParams.gravity = Gravity.CENTER_VERTICAL;
        textParams.leftMargin = ScreenUtils.dpToPx(getContext(), 4.67f);
        container.addView(textView, textParams);

        //版本信息
        versionView = new TextView(getContext());
        versionView.setId(View.generateViewId());
        versionView.setTextColor(textColor==0?Color.parseColor(colorHex):textColor);
        versionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0F);
        // Single line with an end ellipsis, so an over-long version text is cut with an ellipsis;
        // setShortInfo also caps this label at 3 ems.
        versionView.setSingleLine();
        versionView.setEllipsize(TextUtils.TruncateAt.END);

        height = ScreenUtils.dpToPx(getContext(), 14.0F);
        textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
        textParams.gravity = Gravity.CENTER_VERTICAL;
        textParams.leftMargin = ScreenUtils.dpToPx(getContext(), 4.67f);
        container.addView(versionView, textParams);

        //分割线
        textView = new TextView(getContext());
        textView.setBackgroundColor(lineColor==0?Color.parseColor(colorHex):lineColor);
        textParams = new LinearLayout.LayoutParams(ScreenUtils.dpToPx(getContext(), 0.66f), ScreenUtils.dpToPx(getContext(), 8));
        textParams.gravity = Gravity.CENTER_VERTICAL;
        textParams.leftMargin = ScreenUtils.dpToPx(getContext(), 4.67f);
        container.addView(textView, textParams);

        //作者信息
        authorView = new TextView(getContext());
        authorView.setTextColor(textColor==0?Color.parseColor(colorHex):textColor);
        authorView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0F);
        authorView.setSingleLine();
        authorView.setEllipsize(TextUtils.TruncateAt.END);

        height = ScreenUtils.dpToPx(getContext(), 14.0F);
        textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
        textParams.gravity = Gravity.CENTER_VERTICAL;
        textParams.leftMargin = ScreenUtils.dpToPx(getContext(), 4.67f);
        container.addView(authorView, textParams);

        //居中
        height = ScreenUtils.dpToPx(getContext(), 14.0F);
        // The row is wrap_content wide and 14dp tall, centered both ways by CENTER_IN_PARENT.
        RelativeLayout.LayoutParams viewParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
        viewParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(container, viewParam);
    }

    public void setListener(AdTemplate2.TemplateListener listener) {
        this.listener = listener;
    }

    /**
     * The version label shows a looked-up prefix followed by abbreviateVersion(version); version
     * must not be null, since it is split. The author string is shown unchanged.
     */
    public void setInfo(String version, String author) {
        StringBuilder versionTextBuilder = new StringBuilder(StringLookup.lookup("", "")).append(abbreviateVersion(version));
        versionView.setText(versionTextBuilder.toString());
        authorView.setText(author);
    }

    /**
     * Works like setInfo, but uses abbreviateTail, which adds no trailing marker after a cut, and
     * limits the version label to 3 ems. Longer text is ellipsized by the END setting from
     * initViews, and the 3-em limit stays if setInfo is called later.
     */
    public void setShortInfo(String version, String author) {
        StringBuilder versionTextBuilder = new StringBuilder(StringLookup.lookup("", "")).append(abbreviateTail(version));
        versionView.setMaxEms(3);
        versionView.setText(versionTextBuilder.toString());
        authorView.setText(author);
    }

    /**
     * 裁剪版本号，最多保留前三个字符，截断时末尾追加分隔串
     * */
    private String abbreviateVersion(String version) {
        // Splits on a looked-up pattern, which String.split treats as a regular expression. It
        // then adds the lengths of the non-empty pieces into len and stops once the total reaches
        // or passes 3.
        String [] split = version.split(StringLookup.lookup("", ""));
        String ret = "";
        StringBuilder result = new StringBuilder(ret);
        int len = 0;
        // With pieces "10","2","5": at i=0, len is 2 and the piece is not last, so "10" and the
        // looked-up joiner are appended. At i=1, len is 3 and the piece is not last, so "2" and
        // the looked-up suffix are appended and the loop breaks, leaving "5" out.
        for (int i = 0; i < split.length; i++) {
            // Empty pieces add nothing to len and are skipped.
            if(split[i].isEmpty()){
                continue;
            }
            len += split[i].length();
            if (len <= 3) {
                // Exactly three characters reached. A last piece ends the output with no suffix,
                // while an earlier piece appends the suffix to mark that later pieces were
                // dropped.
                if(len==3){
                    if(i==split.length-1){
                        ret = split[i];
                    }else{
                        result.append(split[i]);
                        result.append(StringLookup.lookup("", ""));
                        break;
                    }
                }else{
                    if(i==split.length-1){
                        ret = split[i];
                    }else{
                        result.append(split[i]);
                        // ret now holds the looked-up joiner, which the bottom of the loop appends
                        // after this piece.
                        ret = StringLookup.lookup("", "");
                    }
                }
            } else if (i==0) {
                ret = split[i].substring(0, 3);
                result.append(ret);
                result.append(StringLookup.lookup("", ""));
                break;
            } else {
                // Keeps only the characters still allowed. With pieces "1","234", len is 4 at i=1
                // and 3-4+3 = 2, so the output is "1", the joiner, "23", then the suffix.
                ret = split[i].substring(0, 3-len+split[i].length());
                result.append(ret);
                result.append(StringLookup.lookup("", ""));
                break;
            }
            // Reached only by the branches that did not break; it appends either the last piece or
            // the joiner set above.
            result.append(ret);
        }
        return result.toString();
    }

    /**
     * 裁剪版本号，最多保留前三个字符
     * */
    private String abbreviateTail(String version) {
        // Counts characters the same way as abbreviateVersion, but a cut or an exact
        // three-character total ends the output without any suffix.
        String [] split = version.split(StringLookup.lookup("", ""));
        String ret = "";
        StringBuilder result = new StringBuilder(ret);
        int len = 0;
        for (int i = 0; i < split.length; i++) {
            if(split[i].isEmpty()){
                continue;
            }
            len += split[i].length();
            // Over three characters: keeps only as many leading characters of this piece as fit in
            // three, so pieces "1","234" give "1", the joiner, then "23".
            if(len>3){
                if(i==0){
                    result.append(split[i].substring(0, 3-i));
                }else{
                    result.append(split[i].substring(0, 3-len+split[i].length()));
                }
                break;
            }else if(len==3){
                if(i==0){
                    ret = split[i];
                }else{
                    ret = split[i];
                }
                result.append(ret);
                break;
            }else if(i!=split.length-1){
                result.append(split[i]);
                ret = StringLookup.lookup("", "");
            }else{
                ret = split[i];
            }
            result.append(ret);
        }

        // A version whose pieces are all empty yields an empty string.
        return result.toString();
    }
}
