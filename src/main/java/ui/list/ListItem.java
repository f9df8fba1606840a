package ui.list;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

/**
 * Holds a list row's title and icon; toString returns the title's text, and a null icon makes the
 * adapter hide the icon view.
 */
public class ListItem {
    private CharSequence title;
    private Drawable icon;

    public ListItem(CharSequence title) {
        this.title = title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public CharSequence getTitle() {
        return title;
    }

    @NonNull
    @Override
    public String toString() {
        return title.toString();
    }
}
