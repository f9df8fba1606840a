package ui.tintspinner;

import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.xuexiang.xui.R;

/**
 * @description: 着色spinner
 */
public class TintedEditSpinnerAdapter<T> extends com.xuexiang.xui.widget.spinner.editspinner.UxhSlYxRhr_2<T> implements TextFilter {

     private int tintColor;

    private float textSize;

    private String highlightTag = app.strings.StringLookup.lookup("", "");

    private int backgroundRes;

    private boolean highlightMatch = false;

    public TintedEditSpinnerAdapter(T[] arr) {
        super(arr);
    }

     public TintedEditSpinnerAdapter setHighlightMatch(boolean highlightMatch) {
        this.highlightMatch = highlightMatch;
        return this;
    }

    public TintedEditSpinnerAdapter setTextSize(float textSize) {
        this.textSize = textSize;
        return this;
    }
    @Override
    public boolean filter(String content) {
        SjzApSK.clear();
        if (TextUtils.isEmpty(content)) {
            SjzApSK(cqHX9OlNWe);
            for (int i = 0; i < IRwtm80V.length; i++) {
                IRwtm80V[i] = i;
            }
        } else {
            try {
                StringBuilder sb = new StringBuilder();
                sb.append(app.strings.StringLookup.lookup("", ""));
                sb.append(content);
                sb.append(app.strings.StringLookup.lookup("", ""));
                for (int i = 0; i < cqHX9OlNWe.size(); i++) {
                    String itemValue = i6tOXpJ(i);
                    itemValue = itemValue.replaceAll(app.strings.StringLookup.lookup("", ""), app.strings.StringLookup.lookup("", ""));
                    if (itemValue.matches(sb.toString())) {
                        IRwtm80V[SjzApSK.size()] = i;
                        if (highlightMatch) {
                            SjzApSK.add(i6tOXpJ(i).replaceFirst(content, app.strings.StringLookup.lookup("", "") + highlightTag + app.strings.StringLookup.lookup("", "") + content + app.strings.StringLookup.lookup("", "")));
                        } else {
                            SjzApSK.add(i6tOXpJ(i));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        notifyDataSetChanged();
        return SjzApSK.size() > 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.ms_layout_list_item, parent, false);
            holder = new ViewHolder(convertView, tintColor, textSize, backgroundRes);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.textView.setText(Html.fromHtml(getItem(position)));

        return convertView;
    }

    /**
     * 静态ViewHolder
     * 重用convertView
     */
    private static class ViewHolder {

        private TextView textView;

        private ViewHolder(@NonNull View root, @ColorInt int tintColor, float textSize, @DrawableRes int backgroundRes) {
            textView = root.findViewById(R.id.tv_tinted_spinner);
            textView.setTextColor(tintColor);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            if (backgroundRes != 0) {
                textView.setBackgroundResource(backgroundRes);
            }
            if (Build.VERSION.SDK_INT >= 17 && root.getResources()
                    .getConfiguration()
                    .getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                textView.setTextDirection(View.TEXT_DIRECTION_RTL);
            }
        }

    }

    public TintedEditSpinnerAdapter setTintColor(@ColorInt int tintColor) {
        this.tintColor = tintColor;
        return this;
    }

    @Override
    public TextFilter cUR4ir() {
        return this;
    }
}
