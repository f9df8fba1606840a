/*
 * Derives decorations for a ViewNode from a remote image: a background color taken from the
 * image's palette, a blurred copy of the image, or a faint light or dark border. Each public
 * method starts an ImageLoader load and acts only when errCode is 0; any other code leaves the
 * node untouched. The palette methods pick a swatch asynchronously and post the resulting change
 * to the main executor. applyBackgroundColor then writes the color either into the node's existing
 * gradient or as a plain background.
 */
package com.ixtavio.mob.template.dynamic.sdk.image;

import app.strings.StringLookup;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.palette.graphics.Palette;

import com.ixtavio.mob.template.dynamic.engine.executor.TaskExecutors;
import com.ixtavio.mob.template.dynamic.engine.util.ImageLoader;
import com.ixtavio.mob.template.dynamic.engine.listener.image.ImageLoadCallback;
import com.ixtavio.mob.template.dynamic.engine.log.Logger;
import com.ixtavio.mob.template.dynamic.engine.node.ImageNode;
import com.ixtavio.mob.template.dynamic.engine.node.ViewNode;
import com.ixtavio.mob.template.dynamic.sdk.consts.PaletteColor;

/**
 * 节点图片help
 */
public class NodeImageHelper {

    /**
     * 应用取色背景
     */
    public static void applyPaletteBackground(String url, String radius, final ViewNode viewNode) {
        // The method returns before any color is applied, because the result arrives later through
        // the callback.
        ImageLoader.getInstance().load(url, radius, new ImageLoadCallback() {
            @Override
            public void onLoaded(int errCode, final Bitmap bitmap) {
                if (errCode == 0) {
                    Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
                        @Override
                        public void onGenerated(@Nullable Palette palette) {
                            // A null swatch, which can happen since the palette is nullable, falls
                            // through to the default color.
                            Palette.Swatch swatch = SwatchHelper.pickSwatch(palette);
                            if (swatch != null) {
                                // Neutral swatches get the default color. Otherwise hue, the first
                                // HSL component, is truncated to an int and mapped through
                                // PaletteColor.fromHue, so a hue of 212.7 becomes 212.
                                final PaletteColor paletteColor = SwatchHelper.isNeutral(swatch) ? PaletteColor.DEFAULT :
                                        PaletteColor.fromHue((int) SwatchHelper.getHsl(swatch)[0]);
                                // The view update is posted to the main executor instead of
                                // running inside the palette listener.
                                TaskExecutors.getMainExecutor().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        applyBackgroundColor(paletteColor.getColor(), viewNode);
                                    }
                                });
                            } else {
                                TaskExecutors.getMainExecutor().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        applyBackgroundColor(PaletteColor.DEFAULT.getColor(), viewNode);
                                    }
                                });
                            }
                        }
                    });
                }

            }
        });

    }

    private static void applyBackgroundColor(String colorStr, ViewNode viewNode) {
        int colorInt;
        try {
            // Color.parseColor throws for a malformed string; the catch logs the error and
            // returns, leaving the background unchanged.
            colorInt = Color.parseColor(colorStr);
        } catch (Exception e) {
            Logger.error(StringLookup.lookup("", ""),
                    StringLookup.lookup("", "") + e);
            return;
        }
        GradientDrawable bgDrawable = viewNode.getBackgroundGradientDrawable();
        int[] colorArray = null;
        // GradientDrawable.getColors exists only from API 24 (N). Below that level colorArray
        // stays null and the else branch sets a solid color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            colorArray = bgDrawable.getColors();
        }
        //如果有渐变色取代其原本颜色值
        if (colorArray != null && colorArray.length > 0) {
            for (int i = 0; i < colorArray.length; i++) {
                int color = colorArray[i];
                // Keeps each stop's alpha and replaces only its RGB, so the gradient's
                // transparency survives; a stop of 0x80112233 with a new color of 0xFFAABBCC
                // becomes 0x80AABBCC.
                color = (color & 0xff000000) | (colorInt & 0x00ffffff);
                colorArray[i] = color;
            }
            bgDrawable.setColors(colorArray);
            viewNode.getView().setBackground(bgDrawable);
        } else {
            // With no gradient colors, the whole parsed color, alpha included, becomes the
            // background.
            viewNode.setBackGroundColor(colorInt);
        }
    }

    /***
     * 应用模糊图片
     */
    public static void applyBlurredImage(String url, String radius, final ViewNode viewNode) {
        ImageLoader.getInstance().load(url, radius, new ImageLoadCallback() {
            @Override
            public void onLoaded(int errCode, Bitmap bitmap) {
                if (errCode == 0) {
                    // The blur uses the view's Context, so the node's view must exist when the
                    // image arrives. The numeric arguments go to MaterialHelper.blur as they
                    // stand.
                    MaterialHelper.blur(viewNode.getView().getContext(),
                            bitmap, 100, 1, 180, new MaterialHelper.ActionBase() {
                                @Override
                                public void onResult(Bitmap blurred) {
                                    // An ImageNode gets the blurred bitmap as its image content,
                                    // and any other node gets it as a background drawable.
                                    if (viewNode instanceof ImageNode) {
                                        ((ImageNode)viewNode).setImageBitmap(blurred);
                                    } else {
                                        //这个方法是给背景设置图片用（跟设置src还是有区别）
                                        viewNode.setBackGroundDrawable(new BitmapDrawable(blurred));
                                    }
                                }

                                // If the blur fails, the node keeps whatever it showed before.
                                @Override
                                public void onFailure() {//do nothing
                                }
                            });
                }
            }
        });
    }


    /**
     * 应用颜色边框
     */
    public static void applyPaletteBorder(String url, String radius, final ViewNode viewNode) {
        ImageLoader.getInstance().load(url, radius, new ImageLoadCallback() {
            @Override
            public void onLoaded(int errCode, final Bitmap bitmap) {
                if (errCode == 0) {
                    Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
                        @Override
                        public void onGenerated(@Nullable Palette palette) {
                            Palette.Swatch swatch = SwatchHelper.pickSwatch(palette);
                            // Only a non-null dark swatch selects the light border; a null swatch
                            // or a light one gets the dark border.
                            if (swatch != null && SwatchHelper.isDark(swatch)) {
                                TaskExecutors.getMainExecutor().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        // White at alpha 0x1a (26 of 255, about 10%) gives a faint
                                        // light edge against a dark image.
                                        viewNode.setBorderColor(0x1affffff);
                                    }
                                });

                            } else {
                                TaskExecutors.getMainExecutor().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Black at the same 0x1a alpha gives a faint dark edge.
                                        viewNode.setBorderColor(0x1a000000);
                                    }
                                });

                            }
                        }
                    });
                }
            }
        });
    }
}
