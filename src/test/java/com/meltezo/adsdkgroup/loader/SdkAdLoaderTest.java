package com.meltezo.adsdkgroup.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.model.AdEntity;
import com.meltezo.adsdkgroup.model.video.CAdVideoData;
import com.meltezo.adsdkgroup.model.video.CAdVideoSigmobReward;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import ad.listener.AdLoadListener;
import app.AdCache;

/** A reward video for a request position is loaded through its ad group, source after source. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkAdLoaderTest {

    private static AdEntity.AdInfo source(String posId, int adType) {
        AdEntity.AdInfo info = new AdEntity.AdInfo();
        info.posId = posId;
        info.adType = adType;
        return info;
    }

    private static final class Result implements AdLoadListener<CAdVideoData> {
        CAdVideoData ad;
        String error;

        @Override
        public void onAdLoad(CAdVideoData data) {
            ad = data;
        }

        @Override
        public void onAdFail(String msg) {
            error = msg;
        }
    }

    @Test
    public void aFailingSourceFallsThroughToTheNextAndTheGroupIsUsedOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdEntity group = new AdEntity();
        group.adIdList = new ArrayList<>(Arrays.asList(0, 11, 12));
        group.adInfo = new HashMap<>();
        group.adInfo.put("11", source("pos-a", 4242));   // no network serves this type
        group.adInfo.put("12", source("pos-b", 1094));   // Sigmob reward video
        AdCache.getInstance().putAd("5", group);
        BaseAdRequestConfig request = new BaseAdRequestConfig.Builder().setRequestPosId(5).setAdPage("page").build();

        Result first = new Result();
        SdkAdLoader.loadVideo(activity, request, first);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(first.error);
        assertTrue(first.ad instanceof CAdVideoSigmobReward);
        assertEquals(12, first.ad.getConfig().getAdid());
        assertEquals("pos-b", first.ad.getConfig().getPosId());
        assertEquals("page", first.ad.getConfig().getAdPage());

        Result second = new Result();
        SdkAdLoader.loadVideo(activity, request, second);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(second.ad);
        assertNotNull(second.error);
    }
}
