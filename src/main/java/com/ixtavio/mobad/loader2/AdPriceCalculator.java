/*
 * Turns raw ad prices into billing values. Each public method first checks its inputs and returns
 * a negative sentinel instead of a price when something is missing: -103 for no ad and -104 for no
 * AdItem. Otherwise it passes the raw eCPM or holder price to adjustPrice, which scales it by the
 * AdItem's ratio or returns -105 when no usable price exists. Callers must therefore treat
 * negative results as errors, not prices.
 */
package com.ixtavio.mobad.loader2;

import app.strings.StringLookup;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.ad.AdInstance;
import com.ixtavio.mobad.ad.event.AdHolder;
import com.ixtavio.mobad.ad.event.AdInfo2;
import com.ixtavio.mobad.cache2.PageCache.AdItem;

public class AdPriceCalculator {

    private static int scale(int price, float ratio){
        Logger2.debug(StringLookup.lookup("","")
                , StringLookup.lookup("","") + price
                        + StringLookup.lookup("","") + ratio
        );

        // The product is truncated toward zero: 999 at ratio 0.5 gives 499.5, returned as 499.
        return (int)(ratio * price);
    }

    /**
     * 获取广告收益
     * @param loaderType 加载器类型
     * @param drawAd 广告代理类
     * @param adItem 广告数据类
     * @return 计费
     */
    public static int computePrice(int loaderType, AdInstance drawAd, AdItem adItem){

        if(drawAd == null){
            Logger2.debug(StringLookup.lookup("","")
                    , StringLookup.lookup("","")
            );
            return -103;
        }

        // For unknown or 1001 loader types, the raw eCPM is returned unadjusted and no AdItem is
        // needed.
        if(loaderType != AdItem.TYPE_UNKNOWN && loaderType != 1001){
            if(adItem == null){
                Logger2.debug(StringLookup.lookup("","")
                        , StringLookup.lookup("","")
                );
                return -104;
            }

            return adjustPrice(drawAd.getEcpm(), adItem);
        }

        Logger2.debug(StringLookup.lookup("","")
                , StringLookup.lookup("","") + drawAd.getEcpm()
        );

        return drawAd.getEcpm();
    }

    /**
     * 获取广告收益
     * @param loaderType 加载器类型
     * @param drawAdHolder 广告持有者
     * @param adItem 广告数据类
     * @return 计费
     */
    public static int computeHolderPrice(int loaderType, AdHolder drawAdHolder, AdItem adItem){

        if(drawAdHolder == null){
            Logger2.debug(StringLookup.lookup("","")
                    , StringLookup.lookup("","")
            );
            return -103;
        }

        // Same rule as computePrice, applied to the holder's price instead of an eCPM.
        if(loaderType != AdItem.TYPE_UNKNOWN && loaderType != 1001){
            if(adItem == null){
                Logger2.debug(StringLookup.lookup("","")
                        , StringLookup.lookup("","")
                );
                return -104;
            }

            return adjustPrice(drawAdHolder.getPrice(), adItem);
        }

        Logger2.debug(StringLookup.lookup("","")
                , StringLookup.lookup("","") + drawAdHolder.getPrice()
        );

        return drawAdHolder.getPrice();
    }

    /**
     * 按广告数据的类型和比例换算价格
     */
    private static int adjustPrice(int price, AdItem adItem){

        int type = adItem.type;

        // Items of unknown or 1001 type keep the price as given, even when it is zero or negative.
        if (type != AdItem.TYPE_UNKNOWN && type != 1001) {
            if (price > 0) {
                return scale(price, adItem.getRatio());
            }

            // With no positive price, the item's flags field serves as the base: flags 200 at
            // ratio 0.5 gives 100, while flags of 0 or less gives -105.
            int flags = adItem.flags;
            if (flags <= 0) {
                Logger2.debug(StringLookup.lookup("","")
                        , StringLookup.lookup("","") +  adItem.flags
                );
                return -105;
            }

            price = scale(flags, adItem.getRatio());
        }

        return price;
    }

    public static int computeAdPrice(AdInstance drawAd, AdItem adItem){

        if(drawAd == null){
            Logger2.debug(StringLookup.lookup("","")
                    , StringLookup.lookup("","")
            );
            return -103;
        }


        // Unlike computePrice, this method adjusts for every loader type, so a null AdItem is
        // always an error.
        if(adItem == null){
            Logger2.debug(StringLookup.lookup("","")
                    , StringLookup.lookup("","")
            );
            return -104;
        }


        return adjustPrice(drawAd.getEcpm(), adItem);
    }

    public static int computeViewPrice(AdInfo2 adInfo2, AdItem adItem){

        // Null inputs give 0 rather than a sentinel, but adjustPrice can still return -105.
        if(adInfo2 == null || adItem == null)
            return 0;

        return adjustPrice(adInfo2.getPrice(), adItem);

    }

}
