package com.elravo.adn.huichuan.api;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elravo.sdk.business.config.server.ServerConfig;

import java.lang.reflect.Proxy;

import org.junit.Test;

public class AdSlotConfigTest {

    /** A slot config whose int values are all {@code type}, or each read's default when {@code type} is null. */
    private static AdSlotConfig slot(Integer type) {
        ServerConfig config = (ServerConfig) Proxy.newProxyInstance(ServerConfig.class.getClassLoader(),
                new Class<?>[]{ServerConfig.class},
                (proxy, method, args) -> type != null && method.getReturnType() == int.class ? type : args[args.length - 1]);
        return new AdSlotConfig.AdSlotConfigBuilder().setSlotConfig(config).setSlotKey("slot").build();
    }

    @Test
    public void otherTypeOrUnsetHoldsForUnsetAndOtherSlotsOnly() {
        assertTrue(slot(null).isOtherTypeOrUnset());
        assertTrue(slot(ServerConfig.SlotType.OTHER).isOtherTypeOrUnset());
        assertFalse(slot(ServerConfig.SlotType.APP).isOtherTypeOrUnset());
    }
}
