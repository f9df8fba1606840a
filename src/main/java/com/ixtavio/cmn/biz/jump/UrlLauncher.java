/*
 * Opens a URL in a specific activity of the package picked by the region fallback, using an
 * explicit intent. It returns true only when startActivity returned without throwing. A null
 * context, an empty URL or an empty resolved package each return false before any intent is built.
 */
package com.ixtavio.cmn.biz.jump;

import app.strings.StringLookup;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.ixtavio.cmn.biz.region.RegionFallback;
import com.ixtavio.cmn.log.Logger2;

/**
 * 拉起链接的工具类
 */
public class UrlLauncher {

	private static final String tag = "";


	/**
	 * 用解析出的包名拉起链接，成功返回true
	 */
	static public final boolean openUrl(Context context, String url) {
        if (context == null) {
            Logger2.debug(tag, StringLookup.lookup("", ""));
            return false;
        }
        if (TextUtils.isEmpty(url)) {
            Logger2.debug(tag, StringLookup.lookup("", ""));
            return false;
        }
        // An empty result means there is no package to target, so the launch is abandoned rather
        // than sent as an implicit intent.
        String resolvePackage = RegionFallback.resolveRegionFallback(context);
        Logger2.debug(tag, StringLookup.lookup("", "") + resolvePackage);
		if(TextUtils.isEmpty(resolvePackage)){
			return false;
		}
        try {
            Intent intent = new Intent();
            intent.setAction(StringLookup.lookup("", ""));
            intent.setData(Uri.parse(url));
            intent.setClassName(resolvePackage, StringLookup.lookup("", ""));
            // NEW_TASK is added because the caller's context need not be an activity, and starting
            // an activity from a non-activity context requires it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch(Exception e) {
            Log.e(tag, StringLookup.lookup("", ""), e);
            return false;
        }
		
	}
}
