package com.elravo.adn.extend.view.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.elravo.adn.extend.utils.ImageUtils;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetImageViewTest {

    @Test
    public void cachedLoadAfterFailedOneShowsTheView() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String url = "https://example.com/icon.png";
        NetImageView view = new NetImageView(context);
        view.setNetImageLoaderListener((success, bitmap) -> { });

        view.loadImage(url);
        assertEquals(View.GONE, view.getVisibility());

        File cached = new File(ImageUtils.getLocalPath(context, url));
        // a cache entry that the host can't decode: the view's visibility is what is checked here
        cached.mkdirs();
        view.loadImage(url);
        assertEquals(View.VISIBLE, view.getVisibility());
    }
}
