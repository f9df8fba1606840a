/*
 * Single registry that configures the shared JsSdkManager and registers the Huichuan handler.
 * Creating the one instance, on the first getInstance call through the holder class, installs a
 * MaterialHelper and a NetRequest that hands tasks to ThreadUtils, then registers nine method keys
 * served by HuichuanJsHandler. attachJsApi is an instance method, so getInstance, and with it this
 * setup, always runs before any web interface is attached.
 */
package com.elravo.adn.huichuan.js;

import ZN6hfv.UxhSlYxRhr_2;

import com.elravo.adn.base.web.js.jssdk.Bootstrap;
import com.elravo.adn.base.web.js.jssdk.IJsApiInterface;
import com.elravo.adn.base.web.js.jssdk.NetRequest;
import com.elravo.adn.base.web.js.jssdk.handler.JsApiHandler;
import com.elravo.adn.base.web.js.jssdk.handler.JsApiHandlerFactory;
import com.elravo.adn.base.web.js.jssdk.MaterialHelper;
import com.elravo.adn.base.web.js.jssdk.JsSdkManager;
import com.elravo.sdk.util.ThreadUtils;

/**
 * Registry for Huichuan JS bridge.
 */
public class HuichuanJsRegistry {

    public static HuichuanJsRegistry getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public Bootstrap attachJsApi(IJsApiInterface iJsApiInterface) {
        // The interface's hashCode serves as its id within the manager.
        Bootstrap bootstrap = JsSdkManager.getInstance().attach(iJsApiInterface, iJsApiInterface.hashCode());
        return bootstrap;
    }

    private void registerHandlers() {
        // Each key here must also be matched in HuichuanJsHandler.dispatch; a key with no branch
        // there gets no reply.
        String[] methods = new String[]{
                UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                UxhSlYxRhr_2.UxhSlYxRhr("", "")};
        // The factory builds a new handler on each call; the handler keeps no instance state, so
        // any instance gives the same answers.
        JsSdkManager.getInstance().registerApis(methods, new JsApiHandlerFactory() {
            @Override
            public JsApiHandler createHandler() {
                return new HuichuanJsHandler();
            }
        });
    }

    /**
     * The JVM initializes this holder lazily and once, so the constructor runs a single time even
     * under concurrent getInstance calls.
     */
    private static class InstanceHolder {
        private static final HuichuanJsRegistry INSTANCE = new HuichuanJsRegistry();
    }

    /**
     * The helper and the network executor are set on the manager before registerHandlers runs.
     */
    private HuichuanJsRegistry() {
        JsSdkManager.getInstance().setMaterialHelper(new MaterialHelper() {

            @Override
            public boolean checkJsApi(String sdkName, String sdkVersion, String jsApi) {
                return true;
            }

            @Override
            public boolean checkUrl(String url) {
                return true;
            }

            @Override
            public boolean checkTarget(String sdkName, String sdkVersion, String target) {
                return true;
            }
        });

        JsSdkManager.getInstance().setNetRequest(new NetRequest() {
            @Override
            public void post(Runnable task) {
                // post runs the task through ThreadUtils.runOnThread with selector 2, submit uses
                // the general executor, and postDelayed uses selector 0 after the given delay.
                ThreadUtils.runOnThread(2, task);
            }

            @Override
            public void submit(Runnable r) {
                ThreadUtils.execute(r);
            }

            @Override
            public void postDelayed(Runnable r, long delay) {
                ThreadUtils.runOnThreadDelayed(0, r, delay);
            }
        });
        registerHandlers();
    }
}
