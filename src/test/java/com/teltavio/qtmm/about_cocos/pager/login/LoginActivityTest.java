package com.teltavio.qtmm.about_cocos.pager.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.teltavio.qtmm.R;
import com.teltavio.qtmm.about_cocos.pager.EasterAggActivity;
import com.teltavio.qtmm.about_cocos.pager.PopTestActivity;
import com.teltavio.qtmm.about_cocos.pager.SplashActivity;
import com.teltavio.qtmm.application.App;
import com.teltavio.qtmm.support_tech.browser.BrowserActivity;
import com.teltavio.qtmm.views.dialogfragment.Popup;
import com.xy.wechat.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The sign-in screen: the splash leads to it, its terms question, the WeChat sign-in (the way on to the game needs the sign-in switch, see the README). */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    static Intent awaitNext(Activity from) {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }

    private static LoginActivity login() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.goLogin(false);
        Intent next = awaitNext(splash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    @Test
    public void termsQuestionThenWeChatSignInWhichTheUserCancels() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        LoginActivity login = login();
        CheckBox agree = login.findViewById(R.id.cb_agree);
        if (agree.isChecked()) {
            login.findViewById(R.id.tv_title1).performClick();
        }

        login.findViewById(R.id.iv_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Popup terms = null;
        for (Fragment f : login.getFragmentManager().getFragments()) {
            if (f instanceof Popup) {
                terms = (Popup) f;
            }
        }
        assertNotNull(terms);
        terms.getDialog().findViewById(R.id.second_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(agree.isChecked());
        View loading = login.findViewById(R.id.rl_login_loading_container);
        assertEquals(View.VISIBLE, loading.getVisibility());

        SendAuth.Resp cancelled = new SendAuth.Resp();
        cancelled.errCode = -2;
        WXEntryActivity.dispatch(cancelled);
        assertEquals(View.GONE, loading.getVisibility());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    private static void doubleTap(View v) {
        for (int i = 0; i < 2; i++) {
            MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
            v.dispatchTouchEvent(down);
            down.recycle();
        }
    }

    @Test
    public void hiddenDoubleTapsOpenTheDebugScreenWhosePopUpCheckSignsOut() {
        LoginActivity login = login();
        doubleTap(login.findViewById(R.id.tv_e1));
        doubleTap(login.findViewById(R.id.tv_e2));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(EasterAggActivity.class.getName(), next.getComponent().getClassName());

        EasterAggActivity debug = Robolectric.buildActivity(EasterAggActivity.class, next).setup().get();
        debug.findViewById(R.id.pop_test).performClick();
        next = shadowOf(debug).getNextStartedActivity();
        assertEquals(PopTestActivity.class.getName(), next.getComponent().getClassName());

        App.user().setAccessKey("k7-user-key");
        PopTestActivity pops = Robolectric.buildActivity(PopTestActivity.class, next).setup().get();
        ViewGroup buttons = (ViewGroup) ((ViewGroup) pops.findViewById(android.R.id.content)).getChildAt(0);
        buttons.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Popup signOut = null;
        for (Fragment f : pops.getFragmentManager().getFragments()) {
            if (f instanceof Popup) {
                signOut = (Popup) f;
            }
        }
        signOut.getDialog().findViewById(R.id.tv_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(App.user().getAccessKey());
    }

    @Test
    public void privacyLinkOpensTheBrowserScreen() {
        LoginActivity login = login();
        login.findViewById(R.id.tv_ys_1).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());

        // the policy addresses (UrlBuilder) are hidden strings: the page opens without an address to load
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, next).setup().get();
        browser.findViewById(R.id.browser_back).performClick();
        assertTrue(browser.isFinishing());
    }
}
