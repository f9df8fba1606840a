package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.teltavio.qtmm.about_cocos.pager.SplashActivity;
import com.teltavio.qtmm.about_cocos.pager.login.LoginActivity;
import com.teltavio.qtmm.application.App;

import org.cocos2dx.javascript.bridge.JSFunction;
import org.cocos2dx.javascript.bridge.Plugin;
import org.cocos2dx.javascript.bridge.PluginManager;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/** The game shell: the splash opens it, and the game's calls through the bridge get their answers. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    private static AppActivity game() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.goMainGame();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            next = shadowOf(splash).getNextStartedActivity();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        AppActivity game = Robolectric.buildActivity(AppActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return game;
    }

    private static JSFunction bridge() {
        for (Plugin p : PluginManager.getInstance().getmPlugins().values()) {
            if (p instanceof JSFunction) {
                return (JSFunction) p;
            }
        }
        throw new AssertionError("no script plugin");
    }

    @Test
    public void gameAsksForTheUserAndGetsTheKeyBack() {
        AppActivity game = game();
        App.user().setAccessKey("k7-user-key");
        assertEquals(game, bridge().functions());

        bridge().functions().getUserInfo();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> scripts = Cocos2dxJavascriptJavaBridge.evaluated();
        assertTrue(scripts.get(scripts.size() - 1).contains("k7-user-key"));
    }

    @Test
    public void gameSignOutReturnsToTheSignInScreen() {
        AppActivity game = game();
        App.user().setAccessKey("k7-user-key");
        bridge().functions().logout();

        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(game.isFinishing());
        assertTrue(App.user().getAccessKey() == null || App.user().getAccessKey().isEmpty());
    }
}
