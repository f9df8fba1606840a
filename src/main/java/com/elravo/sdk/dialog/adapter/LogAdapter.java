/*
 * Renders LogItem messages as styled text rows. Each bind rebuilds the holder's
 * SpannableStringBuilder from the message. It then adds color spans for a bracketed tag segment
 * and for three fixed keyword groups, each group with its own background color, and sets the text
 * color by the item's level. Touching a row hides the soft keyboard, and a long press copies the
 * message to the clipboard and shows a toast.
 */
package com.elravo.sdk.dialog.adapter;

import ZN6hfv.UxhSlYxRhr_2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.ScrollingMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.elravo.sdk.dg.adapter.base.SupperBaseAdapter;
import com.elravo.sdk.dg.adapter.base.SupperListHolder;
import com.elravo.sdk.dg.bean.LogItem;
import com.elravo.sdk.dg.util.KeyboardUtil;
import com.elravo.sdk.util.ResourceUtil;
import com.elravo.sdk.util.StringUtil;
import com.teltavio.qtmm.proxy.PrivacyProxyCall;

public class LogAdapter extends SupperBaseAdapter {

    /**
     * Marker searched for in highlightTag; the bracketed segment after it gets the tag colors.
     */
    private static final String tagPrefix = UxhSlYxRhr_2.UxhSlYxRhr("", "");
    private static final char openBracket = '[';
    /**
     * Each of the three keyword groups is passed to highlightKeywords with its own background
     * color.
     */
    private static final String[] primaryKeywords = new String[]{UxhSlYxRhr_2.UxhSlYxRhr("", ""),
            UxhSlYxRhr_2.UxhSlYxRhr("", ""),
            UxhSlYxRhr_2.UxhSlYxRhr("", ""),
            UxhSlYxRhr_2.UxhSlYxRhr("", "")};
    private static final String[] secondaryKeywords = new String[]{UxhSlYxRhr_2.UxhSlYxRhr("", ""),
            UxhSlYxRhr_2.UxhSlYxRhr("", ""),
            UxhSlYxRhr_2.UxhSlYxRhr("", ""),
            UxhSlYxRhr_2.UxhSlYxRhr("", ""),
            UxhSlYxRhr_2.UxhSlYxRhr("", "")};
    private static final String[] tertiaryKeywords = new String[]{UxhSlYxRhr_2.UxhSlYxRhr("", ""),
            UxhSlYxRhr_2.UxhSlYxRhr("", ""),
            UxhSlYxRhr_2.UxhSlYxRhr("", "")};
    /**
     * When non-empty, bindItem calls highlightKeywords once more; null or empty skips that call.
     */
    private String filterText;

    @Override
    protected int getContentViewId(Context context, Object data) {
        return ResourceUtil.getLayoutIdByName(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
    }

    @Override
    protected View getContentView(Context context, Object data) {
        return null;
    }

    @Override
    protected SupperListHolder getViewHolder(View itemView) {
        LogHolder holder = new LogHolder(itemView);
        holder.textView = (TextView) itemView.findViewById(ResourceUtil.getViewId(itemView.getContext(), UxhSlYxRhr_2.UxhSlYxRhr("", "")));
        // Lets long text scroll inside its own view instead of being cut off.
        holder.textView.setMovementMethod(ScrollingMovementMethod.getInstance());
        return holder;
    }

    public void setFilterText(String filterText) {
        this.filterText = filterText;
    }

    @Override
    protected void onBindViewHolder(int position, Object data, SupperListHolder supperListHolder) {
        bindItem(position, data, (LogHolder) supperListHolder);
    }

    protected void bindItem(int position, Object data, LogHolder holder) {
        if (data instanceof LogItem) {
            LogItem logItem = (LogItem) data;
            String msg = logItem.getMessage();
            // Clearing drops both the text and the spans from this holder's previous bind; without
            // it, text and colors from an older message would pile up.
            holder.builder.clear();
            holder.builder.append(msg);
            // Span offsets are computed on msg and fit the builder because it holds exactly msg.
            highlightTag(msg, holder.builder);
            highlightKeywords(msg, holder.builder, primaryKeywords, Color.parseColor(UxhSlYxRhr_2.UxhSlYxRhr("", "")));
            highlightKeywords(msg, holder.builder, secondaryKeywords, Color.parseColor(UxhSlYxRhr_2.UxhSlYxRhr("", "")));
            highlightKeywords(msg, holder.builder, tertiaryKeywords, Color.parseColor(UxhSlYxRhr_2.UxhSlYxRhr("", "")));

            if (StringUtil.isNotEmpty(filterText)) {
                highlightKeywords(msg, holder.builder, new String[]{}, Color.parseColor(UxhSlYxRhr_2.UxhSlYxRhr("", "")));
            }

            holder.textView.setText(holder.builder);
            // A level equal to one fixed string turns the whole row red; any other level, null
            // included, gives white.
            if(UxhSlYxRhr_2.UxhSlYxRhr("", "").equals(logItem.getLevel())){
                holder.textView.setTextColor(Color.RED);
            }else{
                holder.textView.setTextColor(Color.WHITE);
            }
            // New listeners are set on every bind, so the long press copies the message currently
            // shown.
            holder.textView.setOnTouchListener((v, event) -> onTouchHideKeyboard(v, event));
            holder.textView.setOnLongClickListener(v -> copyToClipboard(msg, v));
        }
    }

    /**
     * Hides the keyboard on touch-down only; returning false leaves the event to the text view, so
     * scrolling still works.
     */
    private static boolean onTouchHideKeyboard(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            KeyboardUtil.hideKeyboard(v.getContext(), v.getWindowToken());
        }
        return false;
    }

    /**
     * Writes the text as a plain-text clip through PrivacyProxyCall.Proxy, then shows a short
     * toast; returning false leaves the long press unconsumed.
     */
    private static boolean copyToClipboard(String copy, View v) {
        ClipboardManager manager = (ClipboardManager) v.getContext().getSystemService(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        PrivacyProxyCall.Proxy.setPrimaryClip(manager, ClipData.newPlainText(UxhSlYxRhr_2.UxhSlYxRhr("", ""), copy));
        Toast.makeText(v.getContext(), UxhSlYxRhr_2.UxhSlYxRhr("", ""), Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * Example: a 4-character marker found at index 10 gives s = 15, and msg must hold '[' there. e
     * is one past the next closing string. If none is found, indexOf gives -1, e becomes 0, and e
     * > s fails, so no span is set.
     */
    private void highlightTag(String msg, SpannableStringBuilder builder) {
        int s = msg.indexOf(tagPrefix);
        if (s < 0) {
            return;
        }
        // skip the tag and the single character following it
        s = s + 1 + tagPrefix.length();
        if (msg.charAt(s) != openBracket) {
            return;
        }
        int e = msg.indexOf(UxhSlYxRhr_2.UxhSlYxRhr("", ""), s) + 1;
        if (builder != null && e > s) {
            builder.setSpan(new BackgroundColorSpan(Color.parseColor(UxhSlYxRhr_2.UxhSlYxRhr("", ""))), s, e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(UxhSlYxRhr_2.UxhSlYxRhr("", ""))), s, e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private void highlightKeywords(String msg, SpannableStringBuilder builder, String[] keywords,
                                   int color) {
        if (keywords == null || keywords.length == 0) {
            return;
        }
        for (String keyword : keywords) {
            // Only the first occurrence of each keyword is marked; a keyword not found is skipped
            // without affecting the others.
            int s = msg.indexOf(keyword);
            if (s < 0) {
                continue;
            }
            // The span covers exactly the keyword, end exclusive: a 5-character keyword at index 3
            // spans 3 to 8.
            int e = s + keyword.length();
            if (builder != null) {
                // 高亮
                builder.setSpan(new BackgroundColorSpan(color), s, e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(Color.parseColor(UxhSlYxRhr_2.UxhSlYxRhr("", ""))), s, e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    protected static class LogHolder extends SupperListHolder {
        public TextView textView;
        public SpannableStringBuilder builder = new SpannableStringBuilder();

        public LogHolder(View itemView) {
            super(itemView);
        }
    }
}
