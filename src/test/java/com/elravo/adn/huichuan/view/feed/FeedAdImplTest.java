package com.elravo.adn.huichuan.view.feed;

import static org.junit.Assert.assertEquals;

import com.elravo.adn.huichuan.api.AdSlotConfig;
import com.elravo.adn.huichuan.data.AdContent;
import com.elravo.adn.huichuan.data.AdInfo2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedAdImplTest {

    @Test
    public void firstImageKeepsItsWidthAndHeight() {
        AdInfo2 ad = new AdInfo2();
        ad.adContent = new AdContent();
        ad.adContent.img1 = "https://example.com/a.jpg";
        ad.adContent.img1W = "720";
        ad.adContent.img1H = "1280";
        FeedImage image = new FeedAdImpl(new AdSlotConfig.AdSlotConfigBuilder().build(), ad, 0).getFirstImage();
        assertEquals(720, image.getWidth());
        assertEquals(1280, image.getHeight());
    }
}
