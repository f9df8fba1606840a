/*
 * Collects ad content and listeners through chainable setters. loadView then checks the context
 * and template path, turns the set fields into a ZkViewSDK key map through buildParams, and asks
 * the ZkViewSDK singleton to load the template view. The loaded view is stored on the builder and
 * wrapped in a ZkTemplateView, which is returned as the controller. A null context, an empty path
 * or any exception from loading yields null instead. The params and extras maps live on the
 * builder, so they build up across setter calls and across repeated loadView calls.
 */
package com.ixtavio.mobad.template.view2;

import app.strings.StringLookup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ixtavio.cmn.an.log.LogTool;
import com.wrapper_oaction.ZkViewSDK;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Each setter stores its argument and returns the same builder, so calls can be chained in any
 * order before loadView; nothing is checked until loadView runs.
 */
public class ZkTemplateBuilder implements AdBuilder{
    ClickListener clickListener;
    ErrorListener errorListener;
    ExposureListener exposureListener;

    /**
     * Set by loadView to whatever ZkViewSDK returns; a later loadView overwrites it.
     */
    View view;
    VideoInfo videoListener;
    Object logo;
    String title;
    String desc;
    String action;
    String developer;
    String version;
    Object image;
    Object icon;
    Object video;
    Object imageList;

    // 附加参数
    int mode;
    /**
     * Raw map created on the first setExtra and passed unchanged to ZkViewSDK; stays null if
     * setExtra is never called.
     */
    Map extras;
    Map<String, String> headers;
    /**
     * Created once by buildParams and then reused, so a key put on an earlier call stays in the
     * map even if its field is later set to null or empty.
     */
    HashMap<ZkViewSDK.KEY, Object> params;  // 广告参数

    /**
     * 设置图片
     */
    @Override
    public AdBuilder setImage(Object image) {
        this.image = image;
        return this;
    }

    /**
     * 设置点击事件
     */
    @Override
    public AdBuilder setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    /**
     * 设置错误事件
     */
    @Override
    public AdBuilder setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
        return this;
    }

    @Override
    public AdBuilder setExposureListener(ExposureListener exposureListener) {
        this.exposureListener = exposureListener;
        return this;
    }

    /**
     * Strings are put only when non-empty and objects only when non-null, so an unset field leaves
     * its key absent rather than mapped to null.
     */
    private HashMap<ZkViewSDK.KEY, Object> buildParams() {
        // 组装广告参数，只放入已设置的值
        if (params == null) {
            params = new HashMap();
        }

        if (!TextUtils.isEmpty(title)) {
            params.put(ZkViewSDK.KEY.KEY_AD_TITLE, title);
        }
        if (!TextUtils.isEmpty(desc)) {
            params.put(ZkViewSDK.KEY.KEY_AD_DESC, desc);
        }
        if (!TextUtils.isEmpty(action)) {
            params.put(ZkViewSDK.KEY.KEY_AD_ACTION, action);
        }
        if(image != null) {
            params.put(ZkViewSDK.KEY.KEY_AD_IMAGE, image);
        }
        if (imageList != null) {
            params.put(ZkViewSDK.KEY.KEY_AD_IMAGE_LIST, imageList);
        }
        if (logo != null) {
            params.put(ZkViewSDK.KEY.KEY_AD_LOGO, logo);
        }
        if (video != null) {
            params.put(ZkViewSDK.KEY.KEY_VIDEO_EXTERNAL, video);
        }
        // Developer and version go in as a pair: with developer set and version empty, neither key
        // is put.
        if (!TextUtils.isEmpty(developer) && !TextUtils.isEmpty(version)) {
            params.put(ZkViewSDK.KEY.KEY_APP_DEVELOPER, developer);
            params.put(ZkViewSDK.KEY.KEY_APP_VERSION, version);
        }
        if (icon != null) {
            params.put(ZkViewSDK.KEY.KEY_AD_ICON, icon);
        }

        // 配置视频进度，为1s
        params.put(ZkViewSDK.KEY.KEY_VIDEO_PROGRESS_STEP, 1000);

        // The progress step is put on every call regardless of the other fields, so the returned
        // map is never empty.
        return params;
    }

    @Override
    public AdBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public AdBuilder setAppInfo(String developer, String version) {
        this.developer = developer;
        this.version = version;
        return this;
    }

    @Override
    public TemplateController loadView(Context context, String path) {
        // Logs the builder through toString before any check, so its state is logged even for
        // calls that then fail.
        LogTool.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + toString());
        // A null context reports through errorListener when one is set, logs, and returns null
        // without touching the SDK.
        if (context == null) {
            if (errorListener != null) {
                errorListener.onError(StringLookup.lookup("", ""));
            }
            LogTool.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            return null;
        }

        // The SDK load and the returned ZkTemplateView both get the application context, not the
        // context passed in.
        Context loadViewContext = context.getApplicationContext();
        if (TextUtils.isEmpty(path)) {
            if (errorListener != null) {
                errorListener.onError(StringLookup.lookup("", ""));
            }
            LogTool.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            return null;
        }
        try {
            // The debug log records whether the path exists as a file; a missing file is not
            // rejected here and is left to the SDK call.
            LogTool.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + path + StringLookup.lookup("", "") + (new File(path)).exists());

            // buildParams runs at this point, so the map reflects every setter called so far; the
            // LoadListener receives this builder and the path.
            view = ZkViewSDK.getInstance().loadView(loadViewContext, path, false, buildParams(), extras, new LoadListener(this, path));

            return new ZkTemplateView(loadViewContext, view);
        } catch (Exception exception) {
            // A load failure is only logged; unlike the null-context and empty-path cases,
            // errorListener is not called here.
            LogTool.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""), exception);
            return null;
        }
    }

    @Override
    public AdBuilder setImageList(Object imageList) {
        this.imageList = imageList;
        return this;
    }

    @Override
    public AdBuilder setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    @Override
    public AdBuilder setLogo(Object logo) {
        this.logo = logo;
        return this;
    }

    @Override
    public AdBuilder setAction(String action) {
        this.action = action;
        return this;
    }

    @Override
    public AdBuilder setIcon(Object icon) {
        this.icon = icon;
        return this;
    }

    @Override
    public AdBuilder setExtra(String key, String value) {
        // The map is created lazily; setting the same key again replaces its earlier value.
        if (extras == null) {
            extras = new HashMap();
        }
        extras.put(key, value);
        return this;
    }

    /**
     * Used by the debug log in loadView; listeners and objects print through their own toString,
     * and unset fields print as null.
     */
    @Override
    public String toString() {
        return StringLookup.lookup("", "") + title + '\'' +
                StringLookup.lookup("", "") + desc + '\'' +
                StringLookup.lookup("", "") + action + '\'' +
                StringLookup.lookup("", "") + developer + '\'' +
                StringLookup.lookup("", "") + version +
                StringLookup.lookup("", "") + logo +
                StringLookup.lookup("", "") + mode +
                StringLookup.lookup("", "") + extras +
                StringLookup.lookup("", "") + headers +
                StringLookup.lookup("", "") + params +
                StringLookup.lookup("", "") + clickListener +
                StringLookup.lookup("", "") + videoListener +
                StringLookup.lookup("", "") + errorListener +
                StringLookup.lookup("", "") + exposureListener +
                '}';
    }
}
