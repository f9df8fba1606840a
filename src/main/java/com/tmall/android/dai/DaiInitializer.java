/*
 * Starts the DAI SDK on Android. init validates its arguments and the platform level, then checks
 * the database size, then starts the Python engine. Next loadBaseSo loads the native library and
 * stores the config. The init path finishes by registering a user adapter, marking DAI as
 * initialized and subscribing to config updates. SdkContext's singleton holds the shared state:
 * the context, the base-so-loaded flag, the config and the downgrade flag. Per-phase timings are
 * logged at the end.
 */
package com.tmall.android.dai;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import app.strings.StringLookup;

import com.taobao.android.alinnpython.AliNNPython;
import com.taobao.android.alinnpython.AliNNPythonInitCallback;
import com.taobao.walle.datacollector.WADataCollector;
import com.tmall.android.dai.internal.SdkContext;
import com.tmall.android.dai.internal.adapter.AdapterBinder;
import com.tmall.android.dai.internal.config.ConfigService;
import com.tmall.android.dai.internal.database.SQLiteDatabase;
import com.tmall.android.dai.internal.util.DbUtil;

import java.util.HashMap;
import java.util.Map;

import org.tensorflow.contrib.tmall.task.TaskManager;

public class DaiInitializer {
    /**
     * Log tag shared by every message in this class.
     */
    private static final String TAG = StringLookup.lookup("", "");

    /**
     * An anonymous callback that overrides nothing. init registers it with AliNNPython once setup
     * succeeds.
     */
    private static AliNNPythonInitCallback pythonInitCallback = new AliNNPythonInitCallback() {
    };

    /**
     * <p>
     *     加载基础so库，包括AliNNPython()、TaskManager.getInstance()任务调度等
     * </p>
     * @return 返回1为成功， -2为失败
     */
    public static synchronized int loadBaseSo() {
        // Repeated calls return 1 early once the flag is set. Because the method is synchronized,
        // concurrent callers cannot load the library twice.
        if(SdkContext.getInstance().isBaseSoLoaded()){
            Log.d(TAG, StringLookup.lookup("", ""));
            return 1;
        }
        try {
        	Log.d(TAG, StringLookup.lookup("", ""));
            Context context = SdkContext.getInstance().getContext();
            // Falls back to the data collector's context when init has not stored one.
            if (context == null) {
                context = WADataCollector.getInstance().getContext();
            }

            if(context != null){
                AliNNPython.initialize(context);
                Log.d(TAG, StringLookup.lookup("", ""));
            }else {
                // With no context at all, loading continues only if the new Python engine is in
                // use. Otherwise it fails with -2.
                if(!AliNNPython.isNewPythonEngine()){
                    Log.e(TAG, StringLookup.lookup("", ""));
                    return  -2;
                }
            }

            Log.d(TAG,StringLookup.lookup("", "")+ AliNNPython.isNewPythonEngine());
            // Without the native Python layer the base library is not loaded and -2 is returned.
            if(!AliNNPython.nativeAvailable()){
            	 Log.e(TAG, StringLookup.lookup("", ""));
                 return -2;
            }

            System.loadLibrary(StringLookup.lookup("", ""));
            Log.d(TAG,StringLookup.lookup("", ""));
            // The flag is set only after System.loadLibrary returns without throwing.
            SdkContext.getInstance().setBaseSoLoaded(true);
            new SQLiteDatabase();

            //初始化DAI和TaskManager的关联
            TaskManager.getInstance().initializeAliFeature();
            return 1;
        } catch (Throwable e) {
            // This catches any Throwable, including UnsatisfiedLinkError from loadLibrary, and the
            // method then returns -2.
            Log.e(TAG, StringLookup.lookup("", ""), e);
        }
        return -2;
    }

    /**
     * init
     * @param context the context whose application context is used
     * @param config the init config
     */
    public static synchronized void init(final Context context, final DAIConfiguration config){
        long start = System.currentTimeMillis();

        // Null arguments make init return without touching SdkContext.
        if(context == null){
            Log.e(TAG, StringLookup.lookup("", ""));
            return ;
        }
        if (config == null) {
            Log.e(TAG, StringLookup.lookup("", ""));
            return ;
        }
    	// The application context is stored before the API check, so it is kept even when init
    	// aborts on old devices.
    	SdkContext.getInstance().setContext(context.getApplicationContext());
        // API level 20 and below aborts, so at least 21 is required.
        if (Build.VERSION.SDK_INT <= 20){
            Log.e(TAG, StringLookup.lookup("", ""));
            return;
        }

        long beforeSdkContext = System.currentTimeMillis();

        long beforeDbCheck = System.currentTimeMillis();
        if(!DbUtil.checkDbSize()){
            Log.e(TAG, StringLookup.lookup("", ""));
            return;
        }
        long afterDbCheck = System.currentTimeMillis();

        // Failures here are only printed. loadBaseSo later re-checks native availability and
        // rejects the failed start.
        try {
            AliNNPython.initialize(SdkContext.getInstance().getContext());
            AliNNPython.nativeRedirectStdioToLogCat();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        long afterPythonInit = System.currentTimeMillis();
        // This call is reentrant under the same class lock that init already holds.
        int result = loadBaseSo();
        if(result == -2){
            Log.e(TAG, StringLookup.lookup("", ""));
            return;
        }
        long afterLoadBaseSo = System.currentTimeMillis();
        SdkContext.getInstance().setApiConfig(config.apiConfig);
        SdkContext.getInstance().setDebugMode(config.isDebugMode());
        SdkContext.getInstance().setConfiguration(config);
        // An adapter class takes precedence over an adapter instance.
        if(config.getUserAdapterClass() != null){
            AdapterBinder.registerUserAdapter(config.getUserAdapterClass());
        }else if(config.getUserAdapter() != null){
            AdapterBinder.registerUserAdapter(config.getUserAdapter());
        }else {
            // With no adapter, the SDK is marked downgraded and returns before DAI.mInit is set or
            // any config listener is registered.
            Log.w(TAG, StringLookup.lookup("", ""));
            SdkContext.getInstance().setDaiDowngrade(true);
            return ;
        }
        DAI.mInit = true;
        long afterRegisterAdapter = System.currentTimeMillis();

        SdkContext.getInstance().getConfigService().setBaseConfigCheckListener(new ConfigService.BaseConfigCheckSuccessListener() {
        });
        SdkContext.getInstance().getConfigService().registerConfigUpdate();
        AliNNPython.registerPythonInitCallback(pythonInitCallback);
        long end = System.currentTimeMillis();

        // Total wall time, for example end 1250 minus start 1000 gives 250 ms.
        long cost = end - start;

        // per-phase timings of the initialization
        Log.d(TAG, StringLookup.lookup("", "") + (beforeSdkContext - start)
                + StringLookup.lookup("", "")
                + (beforeDbCheck - beforeSdkContext)
                + StringLookup.lookup("", "")
                + (afterDbCheck - beforeDbCheck)
                + StringLookup.lookup("", "")
                + (afterPythonInit - afterDbCheck)
                + StringLookup.lookup("", "")
                + (afterLoadBaseSo - afterPythonInit)
                + StringLookup.lookup("", "")
                + (afterRegisterAdapter - afterLoadBaseSo)
                + StringLookup.lookup("", "")
                + (System.currentTimeMillis() - afterRegisterAdapter));
        // Holds the total plus four phase durations, each stored as a decimal string.
        Map<String, String> costMap = new HashMap<>(7);
        costMap.put(StringLookup.lookup("", ""), "" + cost);
        costMap.put(
                StringLookup.lookup("", ""), "" + (beforeSdkContext - start));
        costMap.put(StringLookup.lookup("", ""), "" + (afterDbCheck - beforeDbCheck));
        costMap.put(StringLookup.lookup("", ""), "" + (afterPythonInit - afterDbCheck));
        costMap.put(
                StringLookup.lookup("", ""), "" + (afterLoadBaseSo - afterPythonInit));

        // The summary logs the same five values placed in costMap.
        Log.i(TAG, StringLookup.lookup("", "")
                + cost
                + StringLookup.lookup("", "")
                + (beforeSdkContext - start)
                + StringLookup.lookup("", "")
                + (afterDbCheck - beforeDbCheck)
                + StringLookup.lookup("", "")
                + (afterPythonInit - afterDbCheck)
                + StringLookup.lookup("", "")
                + (afterLoadBaseSo - afterPythonInit));
    }


}
