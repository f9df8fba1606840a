/*
 * Creates a render service and a DAI service by reflection and keeps them in static fields.
 * initServices first tries to build the render service from this class's own loader, then starts
 * an asynchronous plugin load on ThreadUtils.EXECUTOR. When that load reports success, it builds
 * the render service again through the SDK plugin class loader, replacing the earlier instance.
 * The DAI service is loaded only through this class's own loader.
 */
package com.elravo.sdk.service;

import ZN6hfv.UxhSlYxRhr_2;

import androidx.annotation.Nullable;

import com.elravo.api.IDynamicRenderService;
import com.elravo.api.INoahDAIService;
import com.elravo.api.SdkLoadPluginInput;
import com.elravo.logger.util.RunLog;
import com.elravo.remote.ISdkClassLoader;
import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.util.ThreadUtils;

import java.lang.reflect.Constructor;

/**
 * 插件提供的service加载类
 */
public class PluginServiceLoader {
    public static final String PLUGIN_NAME = UxhSlYxRhr_2.UxhSlYxRhr("", "");
    public static final String RENDER_CLASS = UxhSlYxRhr_2.UxhSlYxRhr("",
            "");
    private static final String DAI_CLASS = UxhSlYxRhr_2.UxhSlYxRhr("",
            "");

    @Nullable
    private static IDynamicRenderService renderService;
    @Nullable
    private static INoahDAIService daiService;

    public static void initServices() {
        loadRenderPlugin();
        initDaiService();
    }

    private static void loadRenderPlugin() {
        // The first attempt can make a render service available before the plugin finishes
        // loading; if the class is absent, loadInstance returns null and renderService is left
        // unset.
        initRenderService(false);

        SdkLoadPluginInput input = new SdkLoadPluginInput();
        input.async = true;
        input.executer = ThreadUtils.EXECUTOR;
        input.pluginName = PLUGIN_NAME;
        input.pluginLoadNotify = new ISdkClassLoader.ILoadPluginCallBack() {
            @Override
            public void onLoadFinish(boolean success) {
                // On failure, nothing changes, so the instance from the first attempt, or null,
                // stays in place.
                if (success) {
                    initRenderService(true);
                }
            }
        };
        AdContext.getSdkClassLoader().loadPlugin(input);
    }

    /**
     * 获取动态渲染的service
     *
     * @return service instance.
     */
    @Nullable
    public static IDynamicRenderService getRenderService() {
        // May be null until a load succeeds, and its value can change once the plugin load
        // completes.
        return renderService;
    }

    private static void initDaiService() {
        try {
            final Object instance = loadInstance(false, DAI_CLASS);
            // A failed load yields null, which fails instanceof, so daiService stays null.
            if (instance instanceof INoahDAIService) {
                daiService = (INoahDAIService) instance;
                daiService.init();
            }
        } catch (Throwable e) {
            RunLog.e(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""), e);
        }
    }

    /**
     * 反射初始化动态渲染的service
     */
    private static void initRenderService(boolean isPluginClassLoader) {
        // loadInstance swallows its own errors, but an exception from init() here propagates to
        // the caller.
        Object instance = loadInstance(isPluginClassLoader, RENDER_CLASS);
        if (instance instanceof IDynamicRenderService) {
            renderService = (IDynamicRenderService) instance;
            renderService.init(AdContext.getApplicationContext(), SdkBridgeImpl.getInstance());
        }
    }

    /**
     * Instantiates the class through its no-argument constructor, made accessible so a private one
     * also works. Any failure, such as a missing class, no such constructor or a throwing
     * constructor, is printed and yields null.
     */
    private static Object loadInstance(boolean isPluginClassLoader, String className) {
        Class clazz = null;
        try {
            if (isPluginClassLoader) {
                clazz = AdContext.getSdkClassLoader().loadClass(className);
            } else {
                clazz = PluginServiceLoader.class.getClassLoader().loadClass(className);
            }

            if (clazz != null) {
                Constructor constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
                return constructor.newInstance();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return null;
    }
}
