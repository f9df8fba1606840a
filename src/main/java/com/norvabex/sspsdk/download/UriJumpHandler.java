/*
 * Opens an app page with an intent whose URI is a looked-up prefix followed by the ad's token. The
 * intent goes to a package chosen by RomDetector type and, for type 3, by API level. launch needs
 * a non-empty token and a package that WebViewUtils.isResolvable accepts. execute builds the
 * intent and starts it in a new task.
 */
package com.norvabex.sspsdk.download;

import app.strings.StringLookup;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.log.Logger2;
import com.norvabex.sspsdk.log.RomDetector;

public class UriJumpHandler extends JumpHandler {

    protected UriJumpHandler(int type){
        super(type);
    }

    @NonNull
    @Override
    public HandleResult launch(PlayStatistics info) {
        HandleResult result = new HandleResult();
        String packageName = null;
        // Types 1 to 4 each select a looked-up package, and type 3 switches to another one from
        // Android Q onward. Any other type leaves the target null.
        if(RomDetector.getRomType() == 2){
            packageName = StringLookup.lookup("", "");
        } else if(RomDetector.getRomType() == 3){
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                packageName = StringLookup.lookup("", "");
            } else {
                packageName = StringLookup.lookup("", "");
            }
        } else if(RomDetector.getRomType() == 1){
            packageName = StringLookup.lookup("", "");
        } else if(RomDetector.getRomType() == 4) {
            packageName = StringLookup.lookup("", "");
        }

        result.target = packageName;
        result.token = info.getToken();
        result.success = true;
        // The launch fails on an empty token or on a target that isResolvable rejects.
        if (TextUtils.isEmpty(result.token) || !WebViewUtils.isResolvable(result.target)) {
            result.success = false;
        }
        return result;
    }

    @Override
    public boolean execute(HandleResult result) {
        Context context = this.context;
        String target = result.target;
        String token = result.token;

        boolean success;
        try {
            // The token is appended directly to the prefix with no encoding; a token of abc gives
            // the prefix followed by abc.
            Uri uri = Uri.parse(StringLookup.lookup("", "") + token);
            Intent intent = new Intent(StringLookup.lookup("", ""), uri);
            // setFlags replaces any earlier flags with NEW_TASK, which is set whatever the type of
            // context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage(target);
            context.startActivity(intent);
            RomDetector.getRomType();
            success = true;
        } catch (Exception e) {
            // Any failure to start the activity is logged and returned as false.
            Logger2.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
            success = false;
        }
        return success;
    }

}
