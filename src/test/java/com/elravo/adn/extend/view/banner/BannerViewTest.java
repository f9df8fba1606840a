package com.elravo.adn.extend.view.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import com.elravo.adn.extend.strategy.AdBannerStrategy;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BannerViewTest {

    @Test
    public void bindWithoutBorderStillShowsTheContent() {
        AdBannerStrategy.Content content = new AdBannerStrategy.Content();
        content.title = "Title";
        AdBannerStrategy strategy = new AdBannerStrategy();
        strategy.contents = Collections.singletonList(content);

        BannerView view = new BannerView(RuntimeEnvironment.getApplication());
        view.bind(strategy, null, "Desc");

        assertEquals(1, view.getChildCount());
        assertTrue(((ViewGroup) view.getChildAt(0)).getChildCount() > 0);
    }
}
