/*
 * Caches the row layout, title and icon views so binding skips repeated findViewById lookups.
 */
package ui.list;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ListItemViewHolder {
    public LinearLayout contentLayout;
    public TextView titleView;
    public ImageView iconView;
}
