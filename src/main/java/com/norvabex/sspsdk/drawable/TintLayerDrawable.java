/*
 * Builds a three-layer bar of tiled drawables for the standard progress-bar layer ids. The
 * background layer tiles the progress resource with the highlight color. The secondary-progress
 * layer clips a tiled copy of the background resource tinted with color 0. The progress layer
 * clips a tiled copy tinted with the activated color. The clip layers are cut from the left across
 * the width. setTileCount and getAspectRatio reach the inner tiles through getTileDrawable, which
 * unwraps the clip layers.
 */
package com.norvabex.sspsdk.drawable;

import app.strings.StringLookup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.view.Gravity;

import androidx.appcompat.content.res.AppCompatResources;

import com.norvabex.sspsdk.log.Logger2;

import java.lang.reflect.Field;

public class TintLayerDrawable extends LayerDrawable {

    public TintLayerDrawable(Context context, int backgroundResId, int progressResId, boolean isMonetDefaultColor) {
        super(new Drawable[]{
                createTintDrawable(progressResId, android.R.attr.colorControlHighlight, context, isMonetDefaultColor),
                createClippedTintDrawable(backgroundResId, 0, context),
                createClippedThemedDrawable(backgroundResId, android.R.attr.colorControlActivated, context, isMonetDefaultColor)});

        // The ids follow the order of the array given to super: background, secondary progress,
        // progress.
        setId(0, android.R.id.background);
        setId(1, android.R.id.secondaryProgress);
        setId(2, android.R.id.progress);
    }

    @SuppressLint("RtlHardcoded")
    private static Drawable createClippedTintDrawable(int drawableResId, int tintColor, Context context) {
        Drawable drawable = AppCompatResources.getDrawable(context, drawableResId);

        TileDrawable newDrawable = new TileDrawable(
                drawable);

        newDrawable.mutate();
        // White stands for "no tint". Color 0 is not white, so this layer always gets a fully
        // transparent tint.
        if (tintColor != Color.WHITE)
            newDrawable.setTintList(ColorStateList.valueOf(tintColor));

        return new ClipDrawable(newDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
    }

    public void setTileCount(int tileCount) {
        getTileDrawable(android.R.id.background).setTileCount(tileCount);
        getTileDrawable(android.R.id.secondaryProgress).setTileCount(tileCount);
        getTileDrawable(android.R.id.progress).setTileCount(tileCount);
    }

    /**
     * The tint is white, meaning untinted, when the flag is set, on KitKat and older, or when
     * reading the theme attribute throws; otherwise it is the theme's color. The TypedArray is
     * recycled in every case.
     */
    private static Drawable createTintDrawable(int drawableResId, int attrResId, Context context, boolean isMonetDefaultColor) {
        int color;
        if (isMonetDefaultColor) {
            color = Color.WHITE;
        } else {
            TypedArray typedArray = context.obtainStyledAttributes(new int[]{attrResId});
            try {
                color = Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT ? Color.WHITE : typedArray.getColor(0, 0);
            } catch (Exception e) {
                color = Color.WHITE;
            } finally {
                typedArray.recycle();
            }
        }

        Drawable drawable = AppCompatResources.getDrawable(context, drawableResId);

        TileDrawable tileDrawable = new TileDrawable(drawable);

        tileDrawable.mutate();
        if (color != Color.WHITE)
            tileDrawable.setTintList(ColorStateList.valueOf(color));
        return tileDrawable;
    }

    @SuppressLint("RtlHardcoded")
    private static Drawable createClippedThemedDrawable(int drawableResId, int tintColor, Context context, boolean isMonetDefaultColor) {
        return new ClipDrawable(
                createTintDrawable(drawableResId, tintColor, context, isMonetDefaultColor),
                Gravity.LEFT,
                ClipDrawable.HORIZONTAL);
    }

    /**
     * Width over height of the progress tile's inner drawable; for example, 48 by 24 gives 2.0.
     */
    public float getAspectRatio() {
        Drawable resourceDrawable = getTileDrawable(android.R.id.progress).getDrawable();
        return (float) resourceDrawable.getIntrinsicWidth() / resourceDrawable.getIntrinsicHeight();
    }

    @SuppressLint("NewApi")
    private TileDrawable getTileDrawable(int index) {
        Drawable drawable = findDrawableByLayerId(index);

        if (index == android.R.id.background)
            return (TileDrawable) drawable;

        if (index == android.R.id.progress || index == android.R.id.secondaryProgress) {
            ClipDrawable clipDrawable = (ClipDrawable) drawable;

            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return (TileDrawable) clipDrawable.getDrawable();
            } else {
                String stateFieldData;
                String stateFieldKey;
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    stateFieldData = "";
                    stateFieldKey = "";
                } else {
                    stateFieldData = "";
                    stateFieldKey = "";
                }
                // Before API 23, reflection reads the clip layer's state field and then the inner
                // drawable field from that state. The field names are looked up, and the pair used
                // depends on the API level.
                String drawableStateField = StringLookup.resolve(stateFieldData, stateFieldKey);
                // Before API 23 the wrapped drawable is reached through reflection.
                try {
                    Field drawableState = clipDrawable.getClass().getDeclaredField(drawableStateField);

                    drawableState.setAccessible(true);

                    Object drawableBaseState = drawableState.get(clipDrawable);

                    Field wrappedDrawableField = drawableBaseState.getClass()
                            .getDeclaredField(StringLookup.resolve("", ""));

                    wrappedDrawableField.setAccessible(true);

                    return (TileDrawable) wrappedDrawableField.get(drawableBaseState);
                } catch (Exception e) {
                    Logger2.error(StringLookup.resolve("", ""),
                            StringLookup.resolve("", ""), e);
                }
            }
        }
        // Reached when reflection fails, after the error is logged, or when the id is not one of
        // the three layer ids.
        throw new RuntimeException();
    }
}
