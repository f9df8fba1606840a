/*
 * Stateless view helpers: a bitmap tiled sideways, bitmap-to-drawable wrapping, backgrounds and
 * status-bar styling chosen by API level, plus two lookups driven by an ad's first material. One
 * lookup picks the call-to-action label; the other tells whether a given click area is enabled.
 * Both lookups read only entry 0 of the material list and fall back to an empty label or false
 * when the ad or that entry is null.
 */
package com.ixtavio.mobad.cmn.func.util;

import app.strings.StringLookup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ixtavio.cmn.an.text.StringUtils2;
import com.ixtavio.cmn.an.packages.PackageUtils;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.data.MaterialData;

public class ViewUtils {

    /**
     * Delegates to View.generateViewId, which hands out IDs that do not collide with
     * resource-generated ones.
     */
    public static int newViewId() {
        return View.generateViewId();
    }

    /**
     * A null source or copies ≤ 0 returns the source itself. Otherwise the result is a new bitmap,
     * even for copies 1. For example, a 40×20 source with copies 3 gives a 120×20 output, drawn at
     * x = 0, 40 and 80.
     */
    public static Bitmap tileBitmap(int copies, Bitmap sourceBitmap) {
        if (null == sourceBitmap || copies <= 0) {
            return sourceBitmap;
        }
        // 创建一个新的位图，其宽度和高度是预期效果的宽度和高度
        int newWidth = sourceBitmap.getWidth() * copies;
        int newHeight = sourceBitmap.getHeight();
        // The output is always ARGB_8888, whatever the source's config is.
        Bitmap output = Bitmap.createBitmap(newWidth, newHeight, 
                Bitmap.Config.ARGB_8888);
        // 创建一个画布并关联到位图上
        Canvas canvas = new Canvas(output);

        // 循环绘制源位图到输出位图上
        for (int i = 0; i < copies; i++) {
            // 计算每个位图应该绘制的位置
            float x = i * sourceBitmap.getWidth();
            float y = 0;
            // 绘制源位图
            canvas.drawBitmap(sourceBitmap, x, y, null);
        }
        return output;
    }

    /**
     * Returns null for a null bitmap. With a context, it uses the Resources-aware constructor,
     * which sets the density from the display; without one, it falls back to the deprecated
     * bitmap-only constructor.
     */
    public static BitmapDrawable toDrawable(Context context, Bitmap bitmap) {
        BitmapDrawable bitmapDrawable = null;
        if (null != bitmap) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 && null != context) {
                bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
            } else {
                bitmapDrawable = new BitmapDrawable(bitmap);
            }
        }

        return bitmapDrawable;
    }

    /**
     * Picks the label in priority order. defText forces the default label; otherwise a non-empty
     * button text from the material wins; otherwise the interaction type chooses. Types 2 and 3
     * switch label depending on whether the material's package is installed, and an unlisted type
     * leaves "". The do-while(false) lets each break skip the remaining steps.
     */
    public static String getActionText(Context context, AdItemData adItemData, boolean defText) {
        String ctaText = "";
        if (null != adItemData) {
            // Only the first material is read, and a null first entry leaves the label as "".
            MaterialData materialData = (MaterialData)adItemData.getMaterialList().get(0);
            if (null != materialData) {
                do {
                    if (defText) {
                        ctaText = StringLookup.decode("", "");
                        break;
                    }
                    if (!TextUtils.isEmpty(materialData.getButtonText())) {
                        ctaText = materialData.getButtonText();
                        break;
                    }
                    switch (materialData.getInteractionType()) {
                    case 1:
                        ctaText = StringLookup.decode("", "");
                        break;
                    case 2:
                        // An empty package name counts as not installed, so no package check is
                        // made.
                        if (!StringUtils2.isEmpty(materialData.getPackageName()) && PackageUtils.isPackageInstalled(context, materialData.getPackageName())) {
                            ctaText = StringLookup.decode("", "");
                        } else {
                            ctaText = StringLookup.decode("", "");
                        }
                        break;
                    case 3:
                        if (!StringUtils2.isEmpty(materialData.getPackageName()) && PackageUtils.isPackageInstalled(context, materialData.getPackageName())) {
                            ctaText = StringLookup.decode("", "");
                        } else {
                            ctaText = StringLookup.decode("", "");
                        }
                        break;
                    case 4:
                        ctaText = StringLookup.decode("", "");
                        break;
                    case 5:
                        ctaText = StringLookup.decode("", "");
                        break;
                    case 6:
                        ctaText = StringLookup.decode("", "");
                        break;
                    case 7:
                        ctaText = StringLookup.decode("", "");
                        break;
                    
                    } 
                } while (false);
            }
        }
        Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", "") + ctaText);
        return ctaText;
    }

    /**
     * requestWindowFeature must be called before the activity's content is set, or Android throws.
     */
    public static void hideTitleBar(Activity activity) {
        if (null != activity) {
            activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
    }

    /**
     * On API 23+, the method lays content out behind the status bar, enables drawing the bar
     * background and sets its color. Below 23 only the light-icon step runs. color must be
     * parseable by Color.parseColor, such as "#FF0000". Otherwise the exception is logged and the
     * light-icon step is skipped too.
     */
    public static void setStatusBarColor(Activity activity, String color) {
        if (null != activity) {
            try {
                Window window = activity.getWindow();
                if (Build.VERSION.SDK_INT >= 23) {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    // 自定义状态栏颜色
                    window.setStatusBarColor(Color.parseColor(color));
                }
                setLightStatusBar(activity, true);
            } catch (Exception e) {
                Logger2.verbose(StringLookup.decode("", ""), StringLookup.decode("", ""), e);
            }
        }
    }

    /**
     * Reads the current visibility flags so bits set just before, such as LAYOUT_FULLSCREEN,
     * survive. Only the light-status-bar bit is toggled, and only on API 23+; below that the flags
     * are written back unchanged. The only caller passes true.
     */
    private static void setLightStatusBar(Activity activity, boolean isSetLightIcons) {
        if (null != activity) {
            try {
                Window window = activity.getWindow();
                // 透明状态栏
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                int visibility = window.getDecorView().getSystemUiVisibility();
                // 适配 android 6.0
                if (Build.VERSION.SDK_INT >= 23) {
                    if (isSetLightIcons) {
                        visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    } else {
                        visibility &= (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    }
                }
                window.getDecorView().setSystemUiVisibility(visibility);
            } catch (Exception e) {
                Logger2.verbose(StringLookup.decode("", ""), "", e);
            }
        }
    }

    /**
     * Does nothing if either argument is null. It uses setBackground on API 16+ and the deprecated
     * setBackgroundDrawable before that.
     */
    public static void setViewBackground(View target, Drawable background) {
        if (null == target || null == background) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            target.setBackground(background);
        } else {
            target.setBackgroundDrawable(background);
        }
    }

    /**
     * Maps a click area to a material flag. Title, description, image (including group image) and
     * icon use their own flags. Button, end page, float layer, shake, video and slide count as
     * clickable when the interaction type is non-zero. Any other ClickType, a null ad or a null
     * first material gives false.
     */
    public static boolean hasMaterialFlag(AdItemData adItemData, ClickType clickType) {
        boolean hasFlag = false;
        if (null != adItemData) {
            MaterialData materialData = (MaterialData)adItemData.getMaterialList().get(0);
            if (null != materialData) {

                switch (clickType) {

                case TITLE:
                    hasFlag = materialData.getTitleClickFlag() != 0;
                    break;
                case BUTTON:
                case END_PAGE:
                case FLOAT_LAYER:
                case SHAKE:
                case VIDEO:
                case SLIDE:
                    hasFlag = materialData.getInteractionType() != 0;
                    break;

                case DESC:
                    hasFlag = materialData.getDescClickFlag() != 0;
                    break;

                case IMAGE:
                case GROUP_IMAGE:
                    hasFlag = materialData.getImageClickFlag() != 0;
                    break;

                case ICON:
                    hasFlag = materialData.getIconClickFlag() != 0;
                    break;

                default:
                    break;

                }
            }
        }
        Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", "") + hasFlag);
        return hasFlag;
    }
}
