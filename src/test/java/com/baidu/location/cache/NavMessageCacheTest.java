package com.baidu.location.cache;

import static org.junit.Assert.assertEquals;

import android.location.GnssNavigationMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class NavMessageCacheTest {
    @Test
    public void galileoRecordSerializesFromTheWeekEpoch() throws Exception {
        // a complete Galileo record (its validity rests on hidden strings, so it is set here)
        NavMessageCache cache = new NavMessageCache();
        Class<?> recordClass = Class.forName("com.baidu.location.cache.NavMessageCache$SatelliteRecord");
        Constructor<?> ctor = recordClass.getDeclaredConstructor(NavMessageCache.class, int.class, int.class);
        ctor.setAccessible(true);
        Object record = ctor.newInstance(cache, 1, GnssNavigationMessage.TYPE_GAL_I);
        Field valid = recordClass.getDeclaredField("valid");
        valid.setAccessible(true);
        valid.setBoolean(record, true);
        Field satellites = NavMessageCache.class.getDeclaredField("satellites");
        satellites.setAccessible(true);
        ((HashMap<String, Object>) satellites.get(cache)).put("E1", record);

        ArrayList<String> updates = cache.collectUpdates();

        // week 0 of the Galileo/GPS count after 1999-08-22 starts 935280000 s after 1970-01-01
        assertEquals(1, updates.size());
        assertEquals("E1935280000|", updates.get(0));
    }
}
