package com.elravo.dai.config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** ConfigManager replaces a stored item, and tells its listeners, only where the server's item is not equal to it. */
public class ConfigItemTest {

    private static ConfigItem item() {
        ConfigItem item = new ConfigItem();
        item.scene = "feed";
        item.name = "rank";
        item.modelUrl = "https://cdn.example/rank.model";
        item.modelMd5 = "abc";
        return item;
    }

    @Test
    public void itemsDifferingInSwitchOrPrioritiesAreNotEqual() {
        assertTrue(item().equals(item()));

        ConfigItem disabled = item();
        disabled.enable = 0;
        assertFalse(item().equals(disabled));

        ConfigItem upload = item();
        upload.uploadPriority = "high";
        assertFalse(item().equals(upload));

        ConfigItem priority = item();
        priority.priority = 5;
        assertFalse(item().equals(priority));
    }
}
