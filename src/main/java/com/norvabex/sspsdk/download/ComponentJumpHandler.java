/*
 * Opens an ad's URL in another app's activity, picking that app from the device type that
 * RomDetector reports. launch chooses a target package and copies the info's URL into a
 * HandleResult. JumpHandler.handle calls execute only when launch succeeds. execute builds an
 * intent with a looked-up action and the URL as its data, then points it at the target: by exact
 * component on type 2 devices and by package on type 3 devices.
 */
package com.norvabex.sspsdk.download;

import app.strings.StringLookup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.log.Logger2;
import com.norvabex.sspsdk.log.RomDetector;

import java.util.Arrays;

public class ComponentJumpHandler extends JumpHandler {

    /**
     * Packages tried in this order on type 3 devices; the first one that WebViewUtils.isResolvable
     * accepts becomes the target.
     */
    private static String[] candidatePackages = new String[]{
            StringLookup.lookup("", ""),
            StringLookup.lookup("", ""),
            StringLookup.lookup("", "")};

    protected ComponentJumpHandler(int type){
        super(type);
    }

    @NonNull
    @Override
    public HandleResult launch(PlayStatistics info) {
        HandleResult result = new HandleResult();
        String target = null;
        // Any type other than 2 or 3 leaves target null, so success ends up false and handle never
        // reaches execute.
        if(RomDetector.getRomType() == 3){
            for (String packageName : Arrays.asList(candidatePackages)) {
                if(WebViewUtils.isResolvable(packageName)){
                    target = packageName;
                    break;
                }
            }
        } else if (RomDetector.getRomType() == 2) {
            if(WebViewUtils.isResolvable(StringLookup.lookup("", ""))){
                target = StringLookup.lookup("", "");
            }
        }
        result.target = target;
        result.url = info.getUrl();
        result.success = true;
        // Both a target and a URL are required; an empty URL from info also fails the launch even
        // when a package was found.
        if(TextUtils.isEmpty(result.target) || TextUtils.isEmpty(result.url)){
            result.success = false;
        }
        return result;
    }

    @Override
    public boolean execute(HandleResult result) {
        Context context = this.context;
        String url = result.url;
        String target = result.target;

        boolean success;
        try {
            Intent intent = new Intent();
            intent.setAction(StringLookup.lookup("", ""));
            intent.setData(Uri.parse(url));
            // a non-Activity context needs a new task to start the activity
            if(!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            }
            // Type 2 names an exact component through setClassName, while type 3 only restricts
            // the package and lets the system choose the activity; any other type sends the intent
            // unrestricted.
            if(RomDetector.getRomType() == 2){
                intent.setClassName(target, StringLookup.lookup("", ""));
            } else if (RomDetector.getRomType() == 3) {
                intent.setPackage(target);
            }
            context.startActivity(intent);
            success = true;
        } catch (Exception e) {
            // A failure here, for example when no activity matches the intent, is logged and
            // returned as false rather than thrown.
            Logger2.error(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""), e);
            success = false;
        }
        return success;
    }

}
