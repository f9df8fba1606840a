/*
 * Styles a TextView from layout attributes: text colors and one compound drawable per side, each
 * with checked, selected, pressed, disabled and normal variants. initAttributes reads all values
 * into fields before calling the superclass. refreshDrawables then builds a ColorStateList for the
 * text, and a StateListDrawable for each side that has any drawable. Plain color drawables become
 * GradientDrawables so they can take a corner radius and a size.
 */
package app.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.meltezo.adsdkgroup.R;

public class RadiusSwitch extends TextViewHelper {

  /**
   * Corner radii, used only when a side's drawable is a plain color; the default 0 gives square
   * corners.
   */
  private float leftDrawableColorRadius, topDrawableColorRadius, rightDrawableColorRadius, bottomDrawableColorRadius;

  /**
   * When true, a side's radius is computed from its width and height instead of being read from
   * the radius attribute.
   */
  private boolean leftDrawableColorCircleEnable, topDrawableColorCircleEnable, rightDrawableColorCircleEnable, bottomDrawableColorCircleEnable;

  /**
   * Pixel sizes per side; -1 means unset, and setDrawableBounds then falls back to the drawable's
   * intrinsic size.
   */
  private int leftDrawableWidth, leftDrawableHeight, topDrawableWidth, topDrawableHeight, rightDrawableWidth, rightDrawableHeight, bottomDrawableWidth, bottomDrawableHeight;

  /**
   * Per-side drawables for the normal, pressed, disabled, selected and checked states; each is
   * null when its attribute is absent.
   */
  private Drawable rightDrawable, rightPressedDrawable, rightDisabledDrawable, rightSelectedDrawable, rightCheckedDrawable;

  private Drawable leftDrawable, leftPressedDrawable, leftDisabledDrawable, leftSelectedDrawable, leftCheckedDrawable;

  private Drawable bottomDrawable, bottomPressedDrawable, bottomDisabledDrawable, bottomSelectedDrawable, bottomCheckedDrawable;

  private Drawable topDrawable, topPressedDrawable, topDisabledDrawable, topSelectedDrawable, topCheckedDrawable;

  /**
   * Text colors per state; after initAttributes, each state color that was not set equals the
   * resolved textColor.
   */
  private int textColor, textPressedColor, textDisabledColor, textSelectedColor, textCheckedColor;

  private TextView textView;

  public RadiusSwitch(TextView delegate, Context context, AttributeSet attrs) {
    super(delegate, context, attrs);

  }

  @Override
  protected void initAttributes(Context context, AttributeSet attrs) {
    textView = (TextView) view;
    // Integer.MAX_VALUE marks an absent attribute and is replaced by the view's current default
    // text color. The four state colors default to that resolved value.
    textColor = typedArray.getColor(R.styleable.RadiusSwitch_rv_textColor, Integer.MAX_VALUE);
    if (textColor == Integer.MAX_VALUE) textColor = textView.getTextColors().getDefaultColor();
    textPressedColor = typedArray.getColor(R.styleable.RadiusSwitch_rv_textPressedColor, textColor);
    textDisabledColor = typedArray.getColor(R.styleable.RadiusSwitch_rv_textDisabledColor, textColor);
    textSelectedColor = typedArray.getColor(R.styleable.RadiusSwitch_rv_textSelectedColor, textColor);
    textCheckedColor = typedArray.getColor(R.styleable.RadiusSwitch_rv_textCheckedColor, textColor);

    // The same pattern repeats for top, right and bottom: radius, circle flag, width, height and
    // five state drawables.
    leftDrawableColorRadius = typedArray.getDimension(R.styleable.RadiusSwitch_rv_leftDrawableColorRadius, 0);
    leftDrawableColorCircleEnable = typedArray.getBoolean(R.styleable.RadiusSwitch_rv_leftDrawableColorCircleEnable, false);
    leftDrawableWidth = typedArray.getDimensionPixelSize(R.styleable.RadiusSwitch_rv_leftDrawableWidth, -1);
    leftDrawableHeight = typedArray.getDimensionPixelSize(R.styleable.RadiusSwitch_rv_leftDrawableHeight, -1);
    leftDrawable = typedArray.getDrawable(R.styleable.RadiusSwitch_rv_leftDrawable);
    leftPressedDrawable = typedArray.getDrawable(R.styleable.RadiusSwitch_rv_leftPressedDrawable);
    leftDisabledDrawable = typedArray.getDrawable(R.styleable.RadiusSwitch_rv_leftDisabledDrawable);
    leftSelectedDrawable = typedArray.getDrawable(R.styleable.RadiusSwitch_rv_leftSelectedDrawable);
    leftCheckedDrawable = typedArray.getDrawable(R.styleable.RadiusSwitch_rv_leftCheckedDrawable);

    topDrawableColorRadius = typedArray.getDimension(R.styleable.RadiusSwitch_rv_topDrawableColorRadius, 0);
    topDrawableColorCircleEnable = typedArray.getBoolean(R.styleable.RadiusSwitch_rv_topDrawableColorCircleEnable, false);
    topDrawableWidth = typedArray.getDimensionPixelSize(R.styleable.RadiusSwitch_rv_topDrawableWidth, -1);
    topDrawableHeight = typedArray.getDimensionPixelSize(R.styleable.RadiusSwitch_rv_topDrawableHeight, -1);
    topDrawable = typedArray.getDrawable(R.styleable.RadiusSwitch_rv_topDrawable);
    topPressedDrawable = typedArray.getDrawable(R.styleable.RadiusSwitch_rv_topPressedDrawable);
    topDisabledDrawable = typedArray.getDrawable(R.styleable.RadiusSwitch_rv_topDisabledDrawable);
    topSelectedDrawable = typedArray.getDrawable(R.styleable.RadiusSwitch_rv_topSelectedDrawable);
    topCheckedDrawable = typedArray.getDrawable(R.styleable.RadiusSwitch_rv_topCheckedDrawable);

    rightDrawableColorRadius = typedArray.getDimension(R.styleable.RadiusSwitch_rv_rightDrawableColorRadius, 0);
    rightDrawableColorCircleEnable = typedArray.getBoolean(R.styleable.RadiusSwitch_rv_rightDrawableColorCircleEnable, false);
    rightDrawableWidth = typedArray.getDimensionPixelSize(R.styleable.RadiusSwitch_rv_rightDrawableWidth, -1);
    rightDrawableHeight = typedArray.getDimensionPixelSize(R.styleable.RadiusSwitch_rv_rightDrawableHeight, -1);
    rightDrawable = typedArray.getDrawable(R.styleable.RadiusSwitch_rv_rightDrawable);
    rightPressedDrawable = typedArray.getDrawable(R.styleable.RadiusSwitch_rv_rightPressedDrawable);
    rightDisabledDrawable = typedArray.getDrawable(R.styleable.RadiusSwitch_rv_rightDisabledDrawable);
    rightSelectedDrawable = typedArray.getDrawable(R.styleable.RadiusSwitch_rv_rightSelectedDrawable);
    rightCheckedDrawable = typedArray.getDrawable(R.styleable.RadiusSwitch_rv_rightCheckedDrawable);

    bottomDrawableColorRadius = typedArray.getDimension(R.styleable.RadiusSwitch_rv_bottomDrawableColorRadius, 0);
    bottomDrawableColorCircleEnable = typedArray.getBoolean(R.styleable.RadiusSwitch_rv_bottomDrawableColorCircleEnable, false);
    bottomDrawableWidth = typedArray.getDimensionPixelSize(R.styleable.RadiusSwitch_rv_bottomDrawableWidth, -1);
    bottomDrawableHeight = typedArray.getDimensionPixelSize(R.styleable.RadiusSwitch_rv_bottomDrawableHeight, -1);
    bottomDrawable = typedArray.getDrawable(R.styleable.RadiusSwitch_rv_bottomDrawable);
    bottomPressedDrawable = typedArray.getDrawable(R.styleable.RadiusSwitch_rv_bottomPressedDrawable);
    bottomDisabledDrawable = typedArray.getDrawable(R.styleable.RadiusSwitch_rv_bottomDisabledDrawable);
    bottomSelectedDrawable = typedArray.getDrawable(R.styleable.RadiusSwitch_rv_bottomSelectedDrawable);
    bottomCheckedDrawable = typedArray.getDrawable(R.styleable.RadiusSwitch_rv_bottomCheckedDrawable);

    super.initAttributes(context, attrs);
  }

  /**
   * Replaces a ColorDrawable with a GradientDrawable of the same color so the radius and size can
   * apply. Other drawables pass through unchanged, and null passes through as null because
   * setDrawableBounds skips it.
   */
  protected Drawable toDrawable(Drawable drawable, float colorRadius, int width, int height) {
    if (drawable instanceof ColorDrawable) {
      GradientDrawable gradientDrawable = new GradientDrawable();
      gradientDrawable.setColor(((ColorDrawable) drawable).getColor());
      gradientDrawable.setCornerRadius(colorRadius);
      gradientDrawable.setSize(width, height);
      drawable = gradientDrawable;
    }
    setDrawableBounds(drawable, width, height);
    return drawable;
  }

  void setDrawableBounds(Drawable drawable, int width, int height) {
    try {
      // A negative width or height means the intrinsic size is used: width -1 on a 24-pixel-wide
      // icon with height 40 gives bounds 0,0,24,40.
      if (drawable != null)
        drawable.setBounds(0, 0, width < 0 ? drawable.getIntrinsicWidth() : width, height < 0 ? drawable.getIntrinsicHeight() : height);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  private ColorStateList createTextColorList(int textColor, int textPressedColor, int textDisabledColor, int textSelectedColor, int textCheckedColor) {
    // ColorStateList uses the first state set that matches, so the order sets priority: a view
    // that is both checked and pressed shows textCheckedColor. The empty set matches any state, so
    // it must stay last as the fallback to textColor.
    return new ColorStateList(new int[][]{{checkedState}, {selectedState},
        {pressedState}, {disabledState}, new int[0]},
        new int[]{textCheckedColor, textSelectedColor, textPressedColor, textDisabledColor, textColor});
  }

  private void applyTextColor() {
    textView = (TextView) view;
    if (textColor == Integer.MAX_VALUE) textColor = textView.getTextColors().getDefaultColor();
    // The view's whole color list is replaced, not merged with the list it already had.
    if (textColor != Integer.MAX_VALUE || textPressedColor != Integer.MAX_VALUE || textDisabledColor != Integer.MAX_VALUE || textSelectedColor != Integer.MAX_VALUE || textCheckedColor != Integer.MAX_VALUE) {
      ColorStateList colorStateList = createTextColorList(textColor, textPressedColor, textDisabledColor, textSelectedColor, textCheckedColor);
      textView.setTextColor(colorStateList);
    }
  }

  private void applyCompoundDrawable(Drawable drawable, Drawable checkedDrawable, Drawable selectedDrawable, Drawable pressedDrawable, Drawable disabledDrawable, int gravity) {
    // A side with no drawable in any state is left untouched and keeps whatever compound drawable
    // the view already has there.
    if (drawable != null || pressedDrawable != null || disabledDrawable != null || selectedDrawable != null || checkedDrawable != null) {
      // The left values are starting defaults that the switch overwrites for the other sides; any
      // gravity other than TOP, RIGHT or BOTTOM is treated as LEFT.
      int width = leftDrawableWidth, height = leftDrawableHeight, index;
      float colorRadius = leftDrawableColorRadius;
      switch (gravity) {
        case Gravity.LEFT:
        default:
          // Java divides height by 2 before adding width, so width 40 and height 30 give 40 + 15 =
          // 55. GradientDrawable caps the radius at half the shorter side when drawing, so a value
          // this large rounds the shape fully.
          colorRadius = leftDrawableColorCircleEnable ? width + height / 2 : leftDrawableColorRadius;
          // The index follows the order of getCompoundDrawables: left 0, top 1, right 2, bottom 3.
          index = 0;
          break;
        case Gravity.TOP:
          width = topDrawableWidth;
          height = topDrawableHeight;
          colorRadius = topDrawableColorCircleEnable ? width + height / 2 : topDrawableColorRadius;
          index = 1;
          break;
        case Gravity.RIGHT:
          width = rightDrawableWidth;
          height = rightDrawableHeight;
          colorRadius = rightDrawableColorCircleEnable ? width + height / 2 : rightDrawableColorRadius;
          index = 2;
          break;
        case Gravity.BOTTOM:
          width = bottomDrawableWidth;
          height = bottomDrawableHeight;
          colorRadius = bottomDrawableColorCircleEnable ? width + height / 2 : bottomDrawableColorRadius;
          index = 3;
          break;
      }

      // States are added in priority order: checked, selected, pressed, disabled, then the
      // catch-all. StateListDrawable ignores null entries, so a state without a drawable falls
      // through to the next matching one and ends at the normal drawable.
      StateListDrawable stateListDrawable = new StateListDrawable();
      stateListDrawable.addState(new int[]{checkedState}, toDrawable(checkedDrawable, colorRadius, width, height));
      stateListDrawable.addState(new int[]{selectedState}, toDrawable(selectedDrawable, colorRadius, width, height));
      stateListDrawable.addState(new int[]{pressedState}, toDrawable(pressedDrawable, colorRadius, width, height));
      stateListDrawable.addState(new int[]{disabledState}, toDrawable(disabledDrawable, colorRadius, width, height));
      stateListDrawable.addState(new int[0], toDrawable(drawable, colorRadius, width, height));
      // Bounds must be set here because setCompoundDrawables, unlike its intrinsic-bounds variant,
      // draws with the bounds the drawable already has.
      setDrawableBounds(stateListDrawable, width, height);
      // Only this side's slot is replaced and the other three keep their current drawables, which
      // is how the four calls in refreshDrawables add up.
      Drawable[] drawables = textView.getCompoundDrawables();
      drawables[index] = stateListDrawable;

      textView.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }
  }

  @Override
  public void refreshDrawables() {
    // Text colors are applied first, then left, top, right and bottom, each side call reading the
    // compound drawables left by the previous one.
    applyTextColor();
    applyCompoundDrawable(leftDrawable, leftCheckedDrawable, leftSelectedDrawable, leftPressedDrawable, leftDisabledDrawable, Gravity.LEFT);
    applyCompoundDrawable(topDrawable, topCheckedDrawable, topSelectedDrawable, topPressedDrawable, topDisabledDrawable, Gravity.TOP);
    applyCompoundDrawable(rightDrawable, rightCheckedDrawable, rightSelectedDrawable, rightPressedDrawable, rightDisabledDrawable, Gravity.RIGHT);
    applyCompoundDrawable(bottomDrawable, bottomCheckedDrawable, bottomSelectedDrawable, bottomPressedDrawable, bottomDisabledDrawable, Gravity.BOTTOM);
    super.refreshDrawables();
  }
}
