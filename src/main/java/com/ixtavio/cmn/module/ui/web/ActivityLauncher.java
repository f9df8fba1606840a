/*
 * Opens an activity of a given class to show a web page, passing the URL and the title as intent
 * extras. A null context or an empty URL only logs and returns, and any exception while building
 * or starting the intent is logged and swallowed.
 */
package com.ixtavio.cmn.module.ui.web;

import app.strings.StringLookup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixtavio.cmn.log.Logger2;

/**
 * 启动新Activity，属于一个wrapper类
 */
public class ActivityLauncher {
    /**
     * 尝试启动新的页面承载web内容,会对url进行判空检查，如果url为空，则不会启动新的页面
     *
     * @param context 启动新activity的上文
     * @param url     承载内容所在的网络链接
     * @param title   页面标题
     * @param cls     需要启动的activity类名
     */
    public static void launch(Context context, String url, String title, Class<?> cls) {
        try {
            //url对象检查
            if (null == context || null == url || TextUtils.isEmpty(url)) {
                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                return;
            }

            //启动新程序管控的activity
            Intent intent = new Intent(context, cls);
            intent.putExtra(StringLookup.lookup("", ""), url);
            intent.putExtra(StringLookup.lookup("", ""), title);
            if (!(context instanceof Activity)) {
                // 非Activity类型的上下文，需要在新的任务栈中启动
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // If cls is not a declared activity or the launch fails for another reason, the
            // exception lands in the catch below and nothing is shown.
            context.startActivity(intent);
        } catch (Exception e) {
            Logger2.info(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
        }
    }

}
