/*
 * Radio button that forces its compound drawable to a fixed size read from XML attributes, with 25
 * dp on each side as the default. The constructor reads the width from styleable index 1 and the
 * height from index 0, converting the default with dp2px; onMeasure, after the normal measurement,
 * sets the drawable's bounds to that size and reinstalls it.
 */
package com.teltavio.qtmm.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.teltavio.qtmm.R;

@SuppressLint("AppCompatCustomView")
public class MyRadioButton extends RadioButton {

    private  float drawableWidth;
    private float drawableHeight;

    public MyRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // getDimension returns the attribute values already in pixels; the array is recycled once
        // both are read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyRadioButton);
        drawableWidth = typedArray.getDimension(1, dp2px(context, 25));
        drawableHeight = typedArray.getDimension(0, dp2px(context, 25));
        typedArray.recycle();
    }

    /**
     * 根据手机的分辨率从dp的单位 转成为px(像素)
     */
    public static int dp2px(Context context,float dpValue) {
        // 25 dp at density 3.0 gives 75 + 0.5, which the cast truncates to 75; at density 1.5 it
        // gives 37.5 + 0.5 = 38.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //指定图片的大小
        Drawable drawableTop = this.getCompoundDrawables()[0];// 获得左侧Drawable对象
        Drawable drawableRight = this.getCompoundDrawables()[1];// 获得上方Drawable对象
        Drawable drawableLeft = this.getCompoundDrawables()[2];// 获得右侧Drawable对象
        Drawable drawableBottom = this.getCompoundDrawables()[3];    // 获得下方Drawable对象
        // Each branch calls setCompoundDrawables with only its own drawable and clears the other
        // three slots, so when several are set, the last one checked here is the one kept; the
        // checks run in the order left, right, top, bottom.
        if (drawableTop != null) {//left
            drawableTop.setBounds(0, 0,(int) drawableWidth, (int) drawableHeight);
            this.setCompoundDrawables(drawableTop, null, null, null);
        }
        if (drawableLeft != null) {//right
            drawableLeft.setBounds(0, 0,(int) drawableWidth, (int) drawableHeight);
            this.setCompoundDrawables(null, null, drawableLeft, null);

        }
        if (drawableRight != null) {//top
            drawableRight.setBounds(0, 0, (int) drawableWidth, (int) drawableHeight);
            this.setCompoundDrawables(null, drawableRight, null, null);
        }
        if (drawableBottom != null) {//bottom
            drawableBottom.setBounds(0, 0,(int) drawableWidth, (int) drawableHeight);
            this.setCompoundDrawables(null, null, null, drawableBottom);
        }
    }
}
