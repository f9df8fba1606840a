/*
 * Builds four display strings for a template's star rate, download, reader and click counts by
 * drawing random values from ranges in the expand bean. One Random is shared by the four draws.
 * The first two ranges are treated as decimals and the last two as whole numbers.
 */
package com.elravo.sdk.business.render.template;

import app.strings.StringLookup;

import android.annotation.SuppressLint;

import com.elravo.api.bean.TemplateExpand;
import com.elravo.sdk.business.render.SdkRenderUtil;

import java.util.Random;

/**
 * 模板扩展属性随机数统计
 */
public class TemplateExpandStats {

    public String starRate;
    public String downloadCount;
    public String readerCount;
    public String clickCount;

    public TemplateExpandStats(TemplateExpand expand) {
        Random random = new Random();
        this.starRate = randomizeValue(random, expand.getStarRateRange(), true);
        this.downloadCount = randomizeValue(random, expand.getDownloadCountRange(), true);
        this.readerCount = randomizeValue(random, expand.getReaderCountRange(), false);
        this.clickCount = randomizeValue(random, expand.getClickCountRange(), false);
    }

    @SuppressLint("DefaultLocale")
    private String randomizeValue(Random random, String range, boolean asFloat) {
        // An empty range, fewer than two parts after splitting, or a parse failure all end at the
        // fallback string at the bottom.
        if (SdkRenderUtil.isNotEmpty(range)) {
            String[] arrays = range.split(StringLookup.lookup("", ""));
            if (arrays.length >= 2) {
                try {
                    if (asFloat) {
                        float bottom = Float.parseFloat(arrays[0]);
                        float top = Float.parseFloat(arrays[1]);
                        // Uniform in [bottom, top). For a range of 4.0 to 5.0 and a nextFloat of
                        // 0.25, the value is 4.25, which is then formatted with a looked-up
                        // pattern in the default locale.
                        float value = bottom + (top - bottom) * random.nextFloat();
                        return String.format(StringLookup.lookup("", ""), value);
                    } else {
                        int bottom = Integer.parseInt(arrays[0]);
                        int top = Integer.parseInt(arrays[1]);
                        // nextInt needs a positive top. A top of zero or less throws, and the
                        // catch turns that into the fallback.
                        int value = random.nextInt(top);
                        if (value > bottom) {
                            return String.valueOf(value);
                        } else {
                            // Draws at or below bottom are shifted up. With bottom 100, top 500
                            // and a draw of 50, the result is 450, while a draw of 300 is returned
                            // unchanged.
                            return String.valueOf(top - bottom + value);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return StringLookup.lookup("", "");
    }
}
