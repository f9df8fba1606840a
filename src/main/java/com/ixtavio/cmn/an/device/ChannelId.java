/*
 * Keeps a channel id in a static field and returns it when it is non-empty, otherwise falls back
 * to the region from RegionManager. Setting it also stores the same value as the region on a
 * background task and logs it.
 */
package com.ixtavio.cmn.an.device;

import strings.EventNames;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.threadpool.ThreadPoolManager;
import com.ixtavio.cmn.biz.region.RegionManager;

/**
 * 渠道id获取类
 */
public final class ChannelId {
    private static String channelId;

    /**
     * 获取渠道id
     */
    public static String getChannelId(Context context) {
        // An unset or empty id falls through, so the region is read on every call until a
        // non-empty id is set.
        if (!TextUtils.isEmpty(channelId)) {
            return channelId;
        }
        return RegionManager.getRegion(context);
    }

    public static void setChannelId(Context context, String channelId2) {
        channelId = channelId2;
        ThreadPoolManager.executeCachedOrDiscard(new Runnable() {
            @Override
            public void run() {
                RegionManager.setRegion(context, channelId2);
            }
        });
        Logger2.info(EventNames.lookup("", ""), EventNames.lookup("", "") + channelId2);
    }
}
