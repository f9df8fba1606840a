package com.elravo.sdk.business.negative.model.config;

import static org.junit.Assert.assertSame;

import com.elravo.api.NegativeFeedBackInfo;
import com.elravo.sdk.business.ad.AdData2;
import com.elravo.sdk.business.adn.adapter.BaseAdAdapter;
import com.elravo.sdk.business.adn.adapter.SplashAdapter;
import com.elravo.sdk.business.config.server.AdnConfig;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NegativeConfigManagerTest {

    private static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    @Test
    public void registeredAdapterGetsFeedbackInfo() throws Exception {
        Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        sun.misc.Unsafe unsafe = (sun.misc.Unsafe) unsafeField.get(null);
        // bare objects: their constructors need a task and the cached config, both under the real hidden strings
        BaseAdAdapter adapter = (BaseAdAdapter) unsafe.allocateInstance(SplashAdapter.class);
        set(BaseAdAdapter.class, adapter, "adData", new AdData2(new AdnConfig(new JSONObject())));
        final NegativeFeedBackInfo info = new NegativeFeedBackInfo();
        NegativeConfigManager manager = (NegativeConfigManager) unsafe.allocateInstance(NegativeConfigManager.class);
        set(NegativeConfigManager.class, manager, "pendingAdapters", new ArrayList<BaseAdAdapter>());
        set(NegativeConfigManager.class, manager, "configRepository", new NegativeConfigManager2(null) {
            @Override
            public NegativeFeedBackInfo prepareFeedBackInfo(BaseAdAdapter adAdapter) {
                return info;
            }
        });

        manager.addAdapter(adapter);
        manager.applyNegativeFeedback(Collections.singletonList(adapter));

        assertSame(info, adapter.getNegativeFeedBackInfo());
    }
}
