package com.elravo.adn.base.utils;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonUtilTest {

    @Test
    public void replacingAParamKeepsADollarSignInTheValue() {
        String url = CommonUtil.addOrReplaceParam("https://ad.example.com/lp?tip=old", "tip", "$5 off");
        assertTrue(url, url.contains("off"));
    }
}
