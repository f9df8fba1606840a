/*
 * Maps a handler type string to one of the launcher subclasses. createHandler builds a launcher
 * for a real download, taking its path from the download info and its settings from
 * DownloadSetting.obtain. canHandle builds one against the default download path, gated by a ROM
 * check for each type, and reports whether its intent resolves. Both compare the type with
 * looked-up names in a fixed order, and the first match wins.
 */
package com.ss.android.socialbase.appdownloader.intent;

import app.strings.StringLookup;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.ss.android.socialbase.appdownloader.AppInstaller;
import com.ss.android.socialbase.appdownloader.DownloadRuntime;
import com.ss.android.socialbase.appdownloader.rom.RomUtils;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import java.io.File;

import org.json.JSONObject;

public class IntentFactory {

  public static BaseIntentLauncher createHandler(Context context,
                                                      String handlerType, JSONObject config, DownloadInfo downloadInfo) {
    // Stays null when any input is missing, when the save path or type is empty, or when no type
    // matches.
    BaseIntentLauncher setting = null;
    if (downloadInfo != null && context != null && config != null && !TextUtils.isEmpty(downloadInfo.getSavePath()) && !TextUtils.isEmpty(handlerType)) {
      File file = new File(downloadInfo.getSavePath());
      DownloadSetting downloadSetting = DownloadSetting.obtain(downloadInfo);

      if (handlerType.equals(StringLookup.lookup("", ""))) {
        // Only this branch uses the target file path; the other branches use the absolute form of
        // the save path.
        setting = new BooleanExtraIntentHandler(context, downloadSetting, downloadInfo.getTargetFilePath());
      } else if (handlerType.equals(StringLookup.lookup("", ""))) {
        setting = new SingleExtraIntentHandler(context, downloadSetting, file.getAbsolutePath());
      } else if (handlerType.equals(StringLookup.lookup("", ""))) {
        setting = new ActionIntentHandler(context, downloadSetting, file.getAbsolutePath());
      } else if (handlerType.equals(StringLookup.lookup("", ""))) {
        setting = new OppoIntentHandler(context, downloadSetting, file.getAbsolutePath());
      } else if (handlerType.equals(StringLookup.lookup("", ""))) {
        setting = new OppoExtraIntentHandler(context, downloadSetting, file.getAbsolutePath());
      } else if (handlerType.equals(StringLookup.lookup("", ""))) {
        // The config handler is created only when the download holds a non-empty stored JSON
        // string; otherwise null is returned.
        String json = downloadInfo.getDBJsonString(StringLookup.lookup("", ""));
        if (!TextUtils.isEmpty(json)) {
          setting = new ConfigIntentHandler(context, downloadSetting, file.getAbsolutePath(), json, downloadInfo.getName());
        }
      } else if (handlerType.equals(StringLookup.lookup("", ""))) {
        // Only this type uses the config argument, which supplies the whole intent description.
        setting = new JsonIntentHandler(context, downloadSetting, file.getAbsolutePath(), config);
      } else if (handlerType.equals(StringLookup.lookup("", ""))) {
        // The install URI is built for the file named after the download inside its save
        // directory. It uses the file URI provider registered for this download id and the
        // runtime's file provider authority, and its string form becomes the launcher's path.
        IDownloadFileUriProvider downloadFileUriProvider = Downloader.getInstance(context).getDownloadFileUriProvider(downloadInfo.getId());
        String authority = DownloadRuntime.getInstance().getFileProviderAuthority();
        File file1 = new File(downloadInfo.getSavePath() + File.separator + downloadInfo.getName());
        Uri data = AppInstaller.getInstallUri(downloadInfo.getId(), downloadFileUriProvider, context, authority, file1);
        setting = new AppLinkIntent(context, downloadSetting, data.toString());
      }
    }
    return setting;
  }

  public static boolean canHandle(Context context, String type, JSONObject config, DownloadSetting setting) {
    if (context == null || type == null) {
      return false;
    }
    // Availability is tested against the default download path, so the result depends on whether
    // some activity resolves the intent, not on any particular download.
    String mPath = AppInstaller.getDefaultDownloadPath();
    if (TextUtils.isEmpty(mPath) || TextUtils.isEmpty(type)) {
      return false;
    }
    BaseIntentLauncher service = null;
    // Each type is tried only when its ROM check passes, so a type on another ROM leaves service
    // null and yields false.
    if (RomUtils.isFlymeRom() && type.equals(StringLookup.lookup("", ""))) {
      service = new BooleanExtraIntentHandler(context, setting, mPath);
    } else if (RomUtils.isFlymeRom() && type.equals(StringLookup.lookup("", ""))) {
      service = new SingleExtraIntentHandler(context, setting, mPath);
    } else if (RomUtils.isFlymeRom() && type.equals(StringLookup.lookup("", ""))) {
      service = new ActionIntentHandler(context, setting, mPath);
    } else if (RomUtils.isOppoRom() && type.equals(StringLookup.lookup("", ""))) {
      service = new OppoIntentHandler(context, setting, mPath);
    } else if (RomUtils.isOppoRom() && type.equals(StringLookup.lookup("", ""))) {
      service = new OppoExtraIntentHandler(context, setting, mPath);
    } else if (RomUtils.isOppoRom() && type.equals(StringLookup.lookup("", ""))) {
      // The default path is passed as the path, the value and the file name alike.
      service = new ConfigIntentHandler(context, setting, mPath, mPath, mPath);
    } else if (RomUtils.isFlymeRom() && type.equals(StringLookup.lookup("", ""))) {
      service = new JsonIntentHandler(context, setting, mPath, config);
    } else if (RomUtils.isFlymeRom() && type.equals(StringLookup.lookup("", ""))) {
      service = new AppLinkIntent(context, setting, mPath);
    }

    // For the config and JSON types, a null intent from createIntent also ends as false through
    // the catch in isAvailable.
    return service != null && service.isAvailable();
  }
}
