/*
 * Builds the privacy strip of an ad card: a developer name, a value text, and privacy, permissions
 * and introduce links separated by thin vertical bars. The constructor picks one of two builders
 * from phoneWidth: 0 and 1 give a two-row layout, and any other value gives a single row. Both
 * builders fill the same TextView fields, so bindText and the click routing behave the same
 * whichever layout was built. bindText fills the developer and value texts after construction,
 * shortening the developer name through abbreviate. Clicks on the three links go to the
 * TemplateListener given to setListener, which is read only when a click happens.
 */
package com.ixtavio.mobad.template.card;

import app.strings.StringLookup;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.heytap.msp.mobad.api.R;
import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.template.AdTemplate2.TemplateListener;
import com.ixtavio.mobad.template.cmn.ClickListener;

public class PrivacyView extends RelativeLayout {
    private static String logTag = StringLookup.lookup("", "");
    /**
     * Every view field is assigned by whichever builder the constructor ran. bindText and the
     * colour steps rely on both builders creating developerText and valueText.
     */
    private TextView developerText;
    private TextView introduceText;
    private TextView permissionsText;
    private TextView privacyText;
    private TextView valueText;
    /**
     * Stays null until setListener is called; each click handler checks it for null before calling
     * it.
     */
    private TemplateListener listener;
    /**
     * The four divider fields are slots, not fixed positions: the link each one sits beside
     * differs between buildLayout and buildAltLayout. buildLayout creates fourthDivider only when
     * phoneWidth is 0.
     */
    private TextView firstDivider;
    private TextView secondDivider;
    private TextView thirdDivider;
    private TextView fourthDivider;

    /**
     * Row width in dp that buildLayout passes to ScreenUtils.dpToPx when sizing its two rows; it
     * starts at 141.
     */
    private int contentWidth = 141;

    /**             属性设置          **/

    // 设置 listener
    public void setListener(TemplateListener listener) {
        // Only stores the listener. Each click handler reads it when the click happens, so it can
        // be set before or after the view is built, and setting null makes later clicks do
        // nothing.
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + listener);
        this.listener = listener;
    }

    /**             Init          **/

    public static PrivacyView create(Context context,int phoneWidth){
        // Same as calling the constructor; phoneWidth selects the layout as described there.
        return new PrivacyView(context, phoneWidth);
    }

    public PrivacyView(Context context, int phoneWidth) {
        super(context);
        // Only 0 and 1 take the two-row layout. With 0 the developer name shares the second row
        // with the value text, and with 1 it ends the link row. Any other value, negatives
        // included, takes the one-row layout.
        if(phoneWidth == 0 || phoneWidth == 1){
            buildLayout( phoneWidth);
        } else {
            buildAltLayout(phoneWidth);
        }
    }

    // 最多保留 3 个有效字符，超出时截断并追加后缀
    private String abbreviate(String value) {
        // Keeps at most 3 characters in total across the pieces of the split input. It adds a
        // looked-up joining string between pieces and a looked-up suffix when it cuts.
        StringBuilder exhibitedText = new StringBuilder("");
        // split treats its argument as a regular expression and drops trailing empty pieces, and
        // the loop skips any other empty piece, so an empty input returns an empty string. A null
        // input would throw, which bindText avoids by checking isEmpty first.
        String[] multiCharNames = value.split(StringLookup.lookup("", ""));
        // Characters kept so far. It never goes above 3, because a piece that would push it past 3
        // is cut and ends the loop.
        int inputValidLength = 0;
        for (int i = 0; i < multiCharNames.length; i++) {
            if (!multiCharNames[i].isEmpty()) {
                int validLength = multiCharNames[i].length();
                // Example with pieces "ab" and "cd": "ab" gives 0+2, below 3, so it is kept with
                // the joining string after it and the count becomes 2. "cd" then gives 2+2=4, so
                // only its first 3-2=1 character "c" is kept, the suffix is appended and the loop
                // stops.
                if (inputValidLength + validLength > 3) {
                    // A first piece longer than 3 is cut to its first 3 characters; "abcdef"
                    // becomes "abc" followed by the suffix.
                    if (i == 0) {
                        exhibitedText.append(multiCharNames[i].substring(0, 3));
                    } else {
                        // 3 - inputValidLength lies between 0 and 3 here. It is 0 when earlier
                        // pieces already used all 3 characters, so only the suffix is added.
                        exhibitedText.append(multiCharNames[i].substring(0, 3 - inputValidLength));
                    }
                    exhibitedText.append(StringLookup.lookup("", ""));
                    break;
                }
                // On reaching exactly 3, a first piece is added bare and a later piece is followed
                // by the joining string. The count becomes 3, so the next non-empty piece
                // contributes only the suffix.
                if (inputValidLength + validLength == 3) {
                    if (i == 0) {
                        exhibitedText.append(multiCharNames[i]);
                    } else {
                        exhibitedText.append(multiCharNames[i]).append(StringLookup.lookup("", ""));
                    }
                } else {
                    // Below 3, the joining string follows every piece except the last array entry.
                    if (i == multiCharNames.length - 1) {
                        exhibitedText.append(multiCharNames[i]);
                    } else {
                        exhibitedText.append(multiCharNames[i]).append(StringLookup.lookup("", ""));
                    }
                }
                inputValidLength += validLength;
            }
        }
        return exhibitedText.toString();
    }

    private void buildLayout(final int phoneWidth) {
        // LayoutParams take width first, so each divider built below is 0.66dp wide and 7dp tall:
        // a thin vertical bar.
        int dividerWidth = ScreenUtils.dpToPx(getContext(), 7);
        int dividerHeight = ScreenUtils.dpToPx(getContext(), 0.66f);
        // Two horizontal rows stacked vertically: links on top, name and value below. Inside a
        // LinearLayout, the order of the addView calls sets the order of the children.
        LinearLayout privacyLayout = new LinearLayout(getContext());
        privacyLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout priLayout1 = new LinearLayout(getContext());  //上面 隐私协议的 view
        priLayout1.setOrientation(LinearLayout.HORIZONTAL);
        priLayout1.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout priLayout2 = new LinearLayout(getContext());  //下面 名称和版本号的 view
        priLayout2.setOrientation(LinearLayout.HORIZONTAL);
        priLayout2.setGravity(Gravity.CENTER_VERTICAL);

        // valueText is made before the branches because both of them add it to the bottom row.
        // TruncateAt.valueOf resolves a looked-up constant name and throws
        // IllegalArgumentException if the name matches no constant.
        valueText = new TextView(getContext());
        valueText.setId(View.generateViewId());
        valueText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        valueText.setEllipsize(TextUtils.TruncateAt.valueOf(StringLookup.lookup("", "")));
        valueText.setSingleLine(true);

        // 开发者名
        if(phoneWidth == 0){
            developerText = new TextView(getContext());
            developerText.setId(View.generateViewId());
            developerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            developerText.setSingleLine(true);
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            RelativeLayout.LayoutParams layoutParams1 =
                    new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ScreenUtils.dpToPx(getContext(), 14));
            layoutParams1.addRule(ALIGN_PARENT_BOTTOM);
            layoutParams1.addRule(CENTER_VERTICAL);
            priLayout2.addView(developerText, layoutParams1);

            // 开发者名的分割线
            fourthDivider = new TextView(getContext());
            fourthDivider.setId(View.generateViewId());
            RelativeLayout.LayoutParams layoutParams13 = new RelativeLayout.LayoutParams(dividerHeight, dividerWidth);
            layoutParams13.addRule(RIGHT_OF, developerText.getId());
            layoutParams13.leftMargin = ScreenUtils.dpToPx(getContext(), 4);
            layoutParams13.addRule(CENTER_VERTICAL);
            fourthDivider.setBackgroundColor(getResources().getColor(R.color.opos_mobad_version_company_color));
            priLayout2.addView(fourthDivider, layoutParams13);

            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(getContext(),81), ScreenUtils.dpToPx(getContext(), 14));

            layoutParams2.addRule(CENTER_VERTICAL);
            layoutParams2.addRule(RIGHT_OF, fourthDivider.getId());
            layoutParams2.leftMargin = ScreenUtils.dpToPx(getContext(), 4);
            priLayout2.addView(valueText, layoutParams2);
        }
        // With phoneWidth 1, the bottom row holds only the value text, 120dp wide with a 4dp top
        // margin; the developer name is added to the top row further down.
        if(phoneWidth == 1 ){
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(getContext(),120), ScreenUtils.dpToPx(getContext(), 14));
            layoutParams2.addRule(CENTER_VERTICAL);
            layoutParams2.addRule(ALIGN_PARENT_BOTTOM);
            layoutParams2.topMargin = ScreenUtils.dpToPx(getContext(), 4);
            priLayout2.addView(valueText, layoutParams2);
        }

        // 隐私协议
        privacyText = new TextView(getContext());
        privacyText.setId(View.generateViewId());
        privacyText.setTextColor(getResources().getColor(R.color.opos_mobad_version_company_color));
        privacyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        privacyText.setText(R.string.mobad_privacy);
        RelativeLayout.LayoutParams layoutParams3 =
                new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(getContext(), 20), ScreenUtils.dpToPx(getContext(), 14));
        privacyText.setSingleLine(true);
        layoutParams3.addRule(CENTER_VERTICAL);
        priLayout1.addView(privacyText, layoutParams3);

        // 隐私协议的分割线
        firstDivider = new TextView(getContext());
        firstDivider.setId(View.generateViewId());
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(dividerHeight, dividerWidth);
        layoutParams4.leftMargin = ScreenUtils.dpToPx(getContext(), 4);
        layoutParams4.addRule(RIGHT_OF, privacyText.getId());
        layoutParams4.addRule(CENTER_VERTICAL);
        priLayout1.addView(firstDivider, layoutParams4);

        // 权限
        permissionsText = new TextView(getContext());
        permissionsText.setId(View.generateViewId());
        permissionsText.setTextColor(getResources().getColor(R.color.opos_mobad_version_company_color));
        permissionsText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        permissionsText.setText(R.string.mobad_permissions);
        RelativeLayout.LayoutParams layoutParams5 =
                new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(getContext(), 20), ScreenUtils.dpToPx(getContext(), 14));
        layoutParams5.leftMargin = ScreenUtils.dpToPx(getContext(), 4);
        layoutParams5.addRule(CENTER_VERTICAL);
        layoutParams5.addRule(RIGHT_OF, firstDivider.getId());
        priLayout1.addView(permissionsText, layoutParams5);

        // permission 的分割线
        secondDivider = new TextView(getContext());
        secondDivider.setId(View.generateViewId());
        RelativeLayout.LayoutParams layoutParams7 = new RelativeLayout.LayoutParams(dividerHeight, dividerWidth);
        layoutParams7.leftMargin = ScreenUtils.dpToPx(getContext(), 4);
        layoutParams7.addRule(RIGHT_OF, permissionsText.getId());
        layoutParams7.addRule(CENTER_VERTICAL);
        priLayout1.addView(secondDivider, layoutParams7);

        // 功能介绍
        introduceText = new TextView(getContext());
        introduceText.setId(View.generateViewId());
        introduceText.setTextColor(getResources().getColor(R.color.opos_mobad_version_company_color));
        introduceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        introduceText.setText(R.string.mobad_introduce);
        RelativeLayout.LayoutParams layoutParams10 =
                new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(getContext(), 20), ScreenUtils.dpToPx(getContext(), 14));
        layoutParams10.leftMargin = ScreenUtils.dpToPx(getContext(), 4);
        layoutParams10.addRule(CENTER_VERTICAL);
        layoutParams10.addRule(RIGHT_OF, secondDivider.getId());
        priLayout1.addView(introduceText, layoutParams10);
        // introduce 的分割线
        thirdDivider = new TextView(getContext());
        thirdDivider.setId(View.generateViewId());
        RelativeLayout.LayoutParams layoutParams11 = new RelativeLayout.LayoutParams(dividerHeight, dividerWidth);
        layoutParams11.leftMargin = ScreenUtils.dpToPx(getContext(), 4);
        layoutParams11.addRule(RIGHT_OF, introduceText.getId());
        layoutParams11.addRule(CENTER_VERTICAL);
        priLayout1.addView(thirdDivider, layoutParams11);

        // 开发者名
        if(phoneWidth == 1){
            developerText = new TextView(getContext());
            developerText.setId(View.generateViewId());
            developerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            developerText.setSingleLine(true);

            RelativeLayout.LayoutParams layoutParams12 =
                    new RelativeLayout.LayoutParams( LayoutParams.WRAP_CONTENT, ScreenUtils.dpToPx(getContext(), 14));
            layoutParams12.addRule(RIGHT_OF, thirdDivider.getId());
            layoutParams12.leftMargin = ScreenUtils.dpToPx(getContext(), 4);
            layoutParams12.addRule(CENTER_VERTICAL);
            priLayout1.addView(developerText, layoutParams12);
        }

        // developerText is non-null here because this method only runs with phoneWidth 0 or 1, and
        // each of those branches creates it. fourthDivider is not coloured here: it was coloured
        // when made, and it exists only for phoneWidth 0.
        developerText.setTextColor(getResources().getColor(R.color.opos_mobad_version_company_color));
        valueText.setTextColor(getResources().getColor(R.color.opos_mobad_version_company_color));
        firstDivider.setBackgroundColor(getResources().getColor(R.color.opos_mobad_version_company_color));
        secondDivider.setBackgroundColor(getResources().getColor(R.color.opos_mobad_version_company_color));
        thirdDivider.setBackgroundColor(getResources().getColor(R.color.opos_mobad_version_company_color));

        // Each row is contentWidth dp wide and as tall as its content.
        RelativeLayout.LayoutParams layoutParams8 = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(getContext(), contentWidth), LayoutParams.WRAP_CONTENT);

        RelativeLayout.LayoutParams layoutParams9 = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(getContext(), contentWidth), LayoutParams.WRAP_CONTENT);

        if(phoneWidth == 0){
            contentWidth = 107;
            // With phoneWidth 0, the second row gets a 4dp gap above it.
            layoutParams9.topMargin = ScreenUtils.dpToPx(getContext(), 4);
        } else if (phoneWidth == 1) {
            contentWidth = 121;
        }

        // The top row is added first and the bottom row second; the stacked pair is the only child
        // of this view.
        privacyLayout.addView(priLayout1,layoutParams8);
        privacyLayout.addView(priLayout2,layoutParams9);
        addView(privacyLayout);

        // 点击回调
        ClickListener clickListener6 = new ClickListener() {
            @Override
            public void onClick(View view, int[] clickPos) {
                if (listener != null) {
                    listener.onIntroduceClick(view, clickPos);
                }
            }
        };
        ClickListener.bind(introduceText, clickListener6);

        ClickListener clickListener7 = new ClickListener() {
            @Override
            public void onClick(View view, int[] clickPos) {
                if (listener != null) {
                    listener.onPermissionsClick(view, clickPos);
                }
            }
        };
        ClickListener.bind(permissionsText, clickListener7);

        ClickListener clickListener8 = new ClickListener() {
            @Override
            public void onClick(View view, int[] clickPos) {
                if (listener != null) {
                    listener.onPrivacyClick(view, clickPos);
                }
            }
        };
        ClickListener.bind(privacyText, clickListener8);
    }
    /**
     * Builds one horizontal row: a left block with the developer name, a bar and the value text,
     * then a right block with bar, privacy, bar, permissions, bar and introduce. These children
     * sit in RelativeLayouts, so each RIGHT_OF rule places a view after the id it names. That is
     * why every view gets its id before the next one refers to it.
     */
    private void buildAltLayout(final int phoneWidth) {
        developerText = new TextView(getContext());
        developerText.setId(View.generateViewId());
        LinearLayout privacyLayout = new LinearLayout(getContext());
        privacyLayout.setGravity(Gravity.CENTER_VERTICAL);

        int dividerWidth = ScreenUtils.dpToPx(getContext(), 7);
        int dividerHeight = ScreenUtils.dpToPx(getContext(), 0.66f);
        // 第一部分布局
        RelativeLayout firstLayout = new RelativeLayout(getContext());
        // Weight 1 gives the left block whatever width the right block leaves free, so the links
        // block ends up at the right end of the row.
        LinearLayout.LayoutParams layoutParamsFirst = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParamsFirst.weight = 1;

        developerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        RelativeLayout.LayoutParams layoutParams16 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        developerText.setSingleLine(true);
        layoutParams16.addRule(CENTER_VERTICAL);
        // The developer name sits at the left edge of the left block, vertically centred, at its
        // natural width.
        firstLayout.addView(developerText,layoutParams16);

        // 开发者名的分割线
        firstDivider = new TextView(getContext());
        firstDivider.setId(View.generateViewId());
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(dividerHeight, dividerWidth);
        layoutParams1.leftMargin = ScreenUtils.dpToPx(getContext(), 4);
        layoutParams1.addRule(RIGHT_OF, developerText.getId());
        layoutParams1.addRule(CENTER_VERTICAL);
        firstLayout.addView(firstDivider, layoutParams1);

        // Here the value text takes its natural width after the first bar, instead of the fixed
        // widths used in the two-row layout.
        valueText = new TextView(getContext());
        valueText.setId(View.generateViewId());
        valueText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        valueText.setEllipsize(TextUtils.TruncateAt.valueOf(StringLookup.lookup("", "")));
        valueText.setSingleLine(true);
        RelativeLayout.LayoutParams layoutParams17 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams17.leftMargin = ScreenUtils.dpToPx(getContext(), 4);
        layoutParams17.addRule(CENTER_VERTICAL);
        layoutParams17.addRule(RIGHT_OF, firstDivider.getId());
        firstLayout.addView(valueText,layoutParams17);

        privacyLayout.addView(firstLayout,layoutParamsFirst);


        RelativeLayout secondLayout = new RelativeLayout(getContext());
        LinearLayout.LayoutParams layoutParamsSecond = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // secondDivider has no RIGHT_OF rule, so it sits at the left edge of the right block and
        // separates the links from the value text.
        secondDivider = new TextView(getContext());
        secondDivider.setId(View.generateViewId());
        RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(dividerHeight, dividerWidth);
        layoutParams5.leftMargin = ScreenUtils.dpToPx(getContext(), 4);
        layoutParams5.addRule(CENTER_VERTICAL);

        secondLayout.addView(secondDivider,layoutParams5);

        // 隐私协议
        privacyText = new TextView(getContext());
        privacyText.setId(View.generateViewId());
        // In this layout the links use their own colour resource, not the name and value colour
        // that buildLayout gives them.
        privacyText.setTextColor(getResources().getColor(R.color.opos_mobad_privacy_per_intr_color));
        privacyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        privacyText.setText(R.string.mobad_privacy);
        RelativeLayout.LayoutParams layoutParams6 =
                new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams6.leftMargin = ScreenUtils.dpToPx(getContext(), 4);
        layoutParams6.addRule(CENTER_VERTICAL);
        layoutParams6.addRule(RIGHT_OF, secondDivider.getId());
        secondLayout.addView(privacyText,layoutParams6);

        // 隐私协议的分割线
        thirdDivider = new TextView(getContext());
        thirdDivider.setId(View.generateViewId());
        RelativeLayout.LayoutParams layoutParams0 = new RelativeLayout.LayoutParams(dividerHeight, dividerWidth);
        layoutParams0.leftMargin = ScreenUtils.dpToPx(getContext(), 4);
        layoutParams0.addRule(RIGHT_OF, privacyText.getId());
        layoutParams0.addRule(CENTER_VERTICAL);
        secondLayout.addView(thirdDivider,layoutParams0);

        // 权限
        permissionsText = new TextView(getContext());
        permissionsText.setId(View.generateViewId());
        permissionsText.setTextColor(getResources().getColor(R.color.opos_mobad_privacy_per_intr_color));
        permissionsText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        permissionsText.setText(R.string.mobad_permissions);
        RelativeLayout.LayoutParams layoutParams3 =
                new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams3.leftMargin = ScreenUtils.dpToPx(getContext(), 4);
        layoutParams3.addRule(CENTER_VERTICAL);
        layoutParams3.addRule(RIGHT_OF, thirdDivider.getId());
        secondLayout.addView(permissionsText,layoutParams3);

        // permission 的分割线
        fourthDivider = new TextView(getContext());
        fourthDivider.setId(View.generateViewId());
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(dividerHeight, dividerWidth);
        layoutParams4.leftMargin = ScreenUtils.dpToPx(getContext(), 4);
        layoutParams4.addRule(RIGHT_OF, permissionsText.getId());
        layoutParams4.addRule(CENTER_VERTICAL);
        secondLayout.addView(fourthDivider,layoutParams4);


        // 功能介绍
        introduceText = new TextView(getContext());
        introduceText.setId(View.generateViewId());
        introduceText.setTextColor(getResources().getColor(R.color.opos_mobad_privacy_per_intr_color));
        introduceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        introduceText.setText(R.string.mobad_introduce);
        RelativeLayout.LayoutParams layoutParams2 =
                new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams2.leftMargin = ScreenUtils.dpToPx(getContext(), 4);
        // The 16dp right margin keeps introduce away from the right edge of the row.
        layoutParams2.rightMargin = ScreenUtils.dpToPx(getContext(), 16);
        layoutParams2.addRule(CENTER_VERTICAL);
        layoutParams2.addRule(RIGHT_OF, fourthDivider.getId());
        secondLayout.addView(introduceText,layoutParams2);
        privacyLayout.addView(secondLayout,layoutParamsSecond);

        // All four bars exist in this layout, so all four are coloured here, along with the name
        // and value texts.
        developerText.setTextColor(getResources().getColor(R.color.opos_mobad_version_company_color));
        valueText.setTextColor(getResources().getColor(R.color.opos_mobad_version_company_color));
        firstDivider.setBackgroundColor(getResources().getColor(R.color.opos_mobad_version_company_color));
        secondDivider.setBackgroundColor(getResources().getColor(R.color.opos_mobad_version_company_color));
        thirdDivider.setBackgroundColor(getResources().getColor(R.color.opos_mobad_version_company_color));
        fourthDivider.setBackgroundColor(getResources().getColor(R.color.opos_mobad_version_company_color));

        RelativeLayout.LayoutParams layoutParams9 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // The whole row is the single child of this view, sized to its content.
        addView(privacyLayout, layoutParams9);

        // 点击回调
        ClickListener clickListener4 = new ClickListener() {
            @Override
            public void onClick(View view, int[] clickPos) {
                if (listener != null) {
                    listener.onIntroduceClick(view, clickPos);
                }
            }
        };
        ClickListener.bind(introduceText, clickListener4);

        ClickListener clickListener5 = new ClickListener() {
            @Override
            public void onClick(View view, int[] clickPos) {
                if (listener != null) {
                    listener.onPermissionsClick(view, clickPos);
                }
            }
        };
        ClickListener.bind(permissionsText, clickListener5);

        ClickListener clickListener6 = new ClickListener() {
            @Override
            public void onClick(View view, int[] clickPos) {
                if (listener != null) {
                    listener.onPrivacyClick(view, clickPos);
                }
            }
        };
        ClickListener.bind(privacyText, clickListener6);
    }


    // 绑定信息
    public void bindText(final String developerTextStr, final String value ) {
        // Works after either builder has run, since both create developerText and valueText. A
        // null or empty argument leaves that text as it was, so either text can be updated on its
        // own.
        if(!TextUtils.isEmpty(developerTextStr)) {
            // The shown name is a looked-up prefix followed by abbreviate's output. For example,
            // "abcdef" contributes "abc" plus the suffix.
            final StringBuilder exhibitedText = new StringBuilder(StringLookup.lookup("", "")).append(abbreviate(developerTextStr));
            developerText.setText(exhibitedText.toString());
            // setMaxEms(3) limits the view's width to 3 ems, and the ellipsize mode, resolved by
            // name as for valueText, trims what still does not fit on its single line.
            developerText.setMaxEms(3);
            developerText.setEllipsize(TextUtils.TruncateAt.valueOf(StringLookup.lookup("", "")));
        }
        if(!TextUtils.isEmpty(value)) {
            // The value is set in full; on its single line, ellipsizing is what shortens it when
            // it is wider than its space, which is 81dp or 120dp in the two-row layout.
            valueText.setText(value);
            valueText.setEllipsize(TextUtils.TruncateAt.valueOf(StringLookup.lookup("", "")));
        }
    }
}
