package label;

import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

public class Label {

    public CharSequence getText() {
        throw null;
    }

    @ColorInt
    public int getColor() {
        throw null;
    }

    public Drawable getIcon() {
        throw null;
    }

    public int getLimit() {
        throw null;
    }

    @NonNull
    @Override
    public String toString() {
        return getText() != null ? getText().toString() : app.strings.StringLookup.lookup("", "");

    }

}
