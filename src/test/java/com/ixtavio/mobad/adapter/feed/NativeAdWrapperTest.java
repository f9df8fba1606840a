package com.ixtavio.mobad.adapter.feed;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.ixtavio.mobad.AdLoader;
import com.ixtavio.mobad.b.message.AdInfo2;
import com.ixtavio.mobad.cmn.func.adhandler.AdEventHandler;
import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.data.MaterialData;
import com.ixtavio.mobad.model.data.MaterialFileData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NativeAdWrapperTest {
    private static MaterialData materialWithIcon() {
        return new MaterialData(new AdInfo2.Builder().build(), null,
                Collections.singletonList(new MaterialFileData()), null, null, null);
    }

    /** The icon files of every material are returned, not only the last material's. */
    @Test
    public void extraMaterialFilesKeepEachMaterialsIcons() {
        Application app = RuntimeEnvironment.getApplication();
        AdLoader session = new AdLoader(app, "app", "key", 1, "channel", "region", null);
        AdItemData item = new AdItemData(null, Arrays.asList(materialWithIcon(), materialWithIcon()), null, 0, 0, 0,
                "pos", null, 0, "req", null, null, null);
        NativeAdWrapper ad = new NativeAdWrapper(new AdEventHandler(session, "pos", null), item, session, "pos", null, "tag");

        assertEquals(2, ad.getExtraMaterialFiles().size());
    }
}
