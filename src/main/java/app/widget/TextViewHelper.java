package app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.meltezo.adsdkgroup.R;

/**
 * Helper of a text view: reads the view's attributes once (subclasses take theirs from {@link #typedArray})
 * and then applies its state drawables.
 */
public abstract class TextViewHelper {

  protected final int checkedState = android.R.attr.state_checked;
  protected final int selectedState = android.R.attr.state_selected;
  protected final int pressedState = android.R.attr.state_pressed;
  protected final int disabledState = -android.R.attr.state_enabled;

  protected final View view;
  protected TypedArray typedArray;

  public TextViewHelper(TextView delegate, Context context, AttributeSet attrs) {
    this.view = delegate;
    typedArray = context.obtainStyledAttributes(attrs, R.styleable.RadiusSwitch);
    try {
      initAttributes(context, attrs);
    } finally {
      typedArray.recycle();
    }
  }

  protected void initAttributes(Context context, AttributeSet attrs) {
    refreshDrawables();
  }

  /** Applies the drawables and colours read from the attributes; subclasses add theirs. */
  public void refreshDrawables() {
    view.refreshDrawableState();
  }
}
