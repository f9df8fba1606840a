package com.elravo.adn.huichuan.view.rewardvideo.bean;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;

import com.elravo.adn.huichuan.api.AdSlotConfig;
import com.elravo.adn.huichuan.data.AdInfo2;
import com.elravo.sdk.business.config.server.ServerConfig;
import com.elravo.sdk.business.engine.AdContext;

import java.lang.reflect.Proxy;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TitleBeanTest {

    @Test
    public void subtitleIsOneOfTheConfiguredTitlesWhenRewardFlowIsOff() {
        AdContext.setApplicationContext(RuntimeEnvironment.getApplication());
        // the slot's config gives its titles for every text value and each int value's default
        ServerConfig config = (ServerConfig) Proxy.newProxyInstance(ServerConfig.class.getClassLoader(),
                new Class<?>[]{ServerConfig.class},
                (proxy, method, args) -> method.getReturnType() == String.class ? "Go" : args[args.length - 1]);
        AdSlotConfig slot = new AdSlotConfig.AdSlotConfigBuilder().setSlotConfig(config).setSlotKey("slot").build();
        TitleBean bean = new TitleBean(slot, new AdInfo2());
        assertFalse(TextUtils.isEmpty(bean.subtitle));
        assertTrue(Arrays.asList(bean.titleCandidates).contains(bean.subtitle));
    }
}
