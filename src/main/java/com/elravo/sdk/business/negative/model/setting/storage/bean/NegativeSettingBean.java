/*
 * Holds the data of one negative feedback event, which the NegativeRule subclasses read to build
 * stored records and match values.
 */
package com.elravo.sdk.business.negative.model.setting.storage.bean;

import ZN6hfv.UxhSlYxRhr_2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.business.engine.AdTask;

public class NegativeSettingBean {
    public int sourceId;
    public int adnId;
    /**
     * Becomes the last part of each record and is added to the record time to give the expiry, so
     * it is a duration in the milliseconds of System.currentTimeMillis.
     */
    public long effectiveTime;
    public int demotionType;
    @Nullable
    public String adSource;
    @Nullable
    public AdTask requestContext;
    @Nullable
    public AdnConfig serverAdnInfo;

    @NonNull
    @Override
    public String toString() {
        // Puts a fixed string piece before each field, and a null field prints as null.
        return UxhSlYxRhr_2.UxhSlYxRhr("", "") + adSource + "" +
                UxhSlYxRhr_2.UxhSlYxRhr("", "") + requestContext +
                UxhSlYxRhr_2.UxhSlYxRhr("", "") + serverAdnInfo +
                UxhSlYxRhr_2.UxhSlYxRhr("", "") + sourceId +
                UxhSlYxRhr_2.UxhSlYxRhr("", "") + adnId +
                UxhSlYxRhr_2.UxhSlYxRhr("", "") + effectiveTime +
                UxhSlYxRhr_2.UxhSlYxRhr("", "") + demotionType +
                "";
    }
}
