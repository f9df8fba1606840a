package com.android.base.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.android.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NavigatorTest {

    public static class Host extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }

        @Override
        protected int layoutId() {
            return R.layout.base_actionbar;
        }
    }

    public static class PageA extends NoUseFragment {
        @Override
        public int layoutId() {
            return R.layout.base_actionbar;
        }

        @Override
        public void onInit() {
        }
    }

    public static class PageB extends PageA {
    }

    /** Pages that the host adds stack by tag; a tag stands once; popping to a page removes it and those above. */
    @Test
    public void pagesStackByTagAndPopToRemovesThemAndAbove() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Navigator navigator = host.navigator;
        PageA a = new PageA();
        PageB b = new PageB();

        navigator.addTo(a, android.R.id.content);
        host.getSupportFragmentManager().executePendingTransactions();
        navigator.addTo(b, android.R.id.content);
        host.getSupportFragmentManager().executePendingTransactions();
        assertEquals(b.tag(), navigator.currentTag());
        assertTrue(navigator.isTagPresent(a.tag()));

        assertThrows(Navigator.DuplicateTagException.class, () -> navigator.addTo(new PageA(), android.R.id.content));

        navigator.popTo(a.tag());
        host.getSupportFragmentManager().executePendingTransactions();
        assertNull(navigator.currentTag());
        assertTrue(!a.isAdded() && !b.isAdded());
    }
}
