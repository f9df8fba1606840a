/*
 * Turns one ad item and its material data into a filled TemplateBuilder for rendering.
 * createTemplate and createTemplateFromAd both forward to createTemplateWithFlag. That method
 * copies text, timing, sensor settings and file references onto a new builder, then runs
 * fillFloatLayer, fillExtraInfo and fillServiceInfo in that order to add the optional parts. The
 * button text comes from getDisplayText, which first tries a sensor-interaction hint from
 * getInteractionText and otherwise falls back to a fixed label, the material's own button text or
 * a label chosen by interaction type. formatCount and formatSize shorten numbers for display, and
 * the ConfigManager singleton supplies per-format service extras.
 */
package com.ixtavio.mobad.model;

import app.strings.StringLookup;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.cmn.storage.ExternalStorage;
import com.ixtavio.cmn.storage.InternalStorage;
import com.ixtavio.cmn.an.text.StringUtils2;
import com.ixtavio.cmn.an.packages.PackageUtils;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.AdSession;
import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.data.AppPrivacyData;
import com.ixtavio.mobad.model.data.FloatLayerData;
import com.ixtavio.mobad.model.data.InteractionSensorData;
import com.ixtavio.mobad.model.data.MaterialData;
import com.ixtavio.mobad.model.data.MaterialFileData;
import com.ixtavio.mobad.model.utils.AdHelper;
import com.ixtavio.mobad.service.cache.ConfigManager;
import com.ixtavio.mobad.template.model.AdExtra;
import com.ixtavio.mobad.template.model.TemplateBuilder;

import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Holds only static methods, so each call builds a fresh TemplateBuilder and keeps no state
 * between ads.
 */
public class AdTemplateBuilder {
   /**
    * Returns null when the ad has no privacy data, so setAdCallback then receives null rather than
    * an empty AdExtra.
    */
   private static AdExtra createPrivacyInfo(AppPrivacyData privacyData) {
      return privacyData == null?null:new AdExtra(privacyData.privacyUrl, privacyData.permissionUrl);
   }

   /**
    * Reads the two-interaction flag from the material itself, so materialData must be non-null.
    * The showNewAd flag is handed on unchanged.
    */
   public static final TemplateBuilder createTemplate(Context context, AdSession adSession, AdItemData adData, MaterialData materialData, boolean showNewAd) {
      return createTemplateWithFlag(context, adSession, adData, materialData, showNewAd, materialData.isTwoInteraction());
   }

   /**
    * Preconditions: adData must return interaction sensor data and materialData must be non-null,
    * because both are read before any null check. The showNewAd flag reaches getAdText and
    * fillFloatLayer in the position of their isChineseLanguage parameter, so there it picks the
    * language-dependent labels.
    */
   public static final TemplateBuilder createTemplateWithFlag(Context context, AdSession adSession, AdItemData adData, MaterialData materialData, boolean showNewAd, boolean isTwoInteraction) {
      Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
      InteractionSensorData sensorData = adData.getInteractionSensorData();
      int sensorMode = sensorData.getMode();
      int sensorType = sensorData.getType();
      Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + sensorData);
      TemplateBuilder builder = new TemplateBuilder();
      // A positive ad-level countdown wins; otherwise the material's countdown is used. Skip
      // seconds become milliseconds, so 5 gives 5000. The audio flag is 0 only when the audio mode
      // is exactly 1, and 1 for any other mode. Download count and app size pass through
      // formatCount and formatSize, so small or non-positive values reach the builder as null.
      builder.setTitle(materialData.getTitle()).setDesc(materialData.getDescription()).setAdLabel(adData.getAdLabel()).setSourceName(adData.getSourceName()).setButtonText(getAdText(context, adData, materialData, showNewAd)).setAppName(adData.getAppName()).setBrandName(materialData.brandName).setCountdown(adData.getCountdown() > 0 ? adData.getCountdown() : materialData.getCountdown(), materialData.getSkipSeconds() * 1000).setAdId(adData.getAdId()).setCloseDelay(adData.getCloseDelay()).setAdCallback(createPrivacyInfo(adData.getAppPrivacyData())).setDownloadCount(formatCount(materialData.getDownloadCount())).setAppSize(formatSize(materialData.getAppSize())).setClickArea(adData.getClickArea()).setTwoInteraction(isTwoInteraction).setSensorMode(sensorMode).setSensorType(sensorType).setAudioFlag(materialData.getAudioMode() != 1?1:0);
      // The five sensor parameters are stored as strings under looked-up keys, so the template
      // side must parse them back to numbers.
      builder.putSensorParam(StringLookup.lookup("", ""), String.valueOf(sensorData.getSampleInterval()));
      builder.putSensorParam(StringLookup.lookup("", ""), String.valueOf(sensorData.getTriggerDuration()));
      builder.putSensorParam(StringLookup.lookup("", ""), String.valueOf(sensorData.getAccelerationThreshold()));
      builder.putSensorParam(StringLookup.lookup("", ""), String.valueOf(sensorData.getAngleThreshold()));
      builder.putSensorParam(StringLookup.lookup("", ""), String.valueOf(sensorData.getDirection()));
      // Logo, background and cover are each optional; a null file leaves that slot unset on the
      // builder.
      MaterialFileData fileData = adData.getLogoFile();
      if(fileData != null) {
         builder.setLogo(fileData.getUrl(), fileData.getMd5());
      }

      fileData = adData.getBackgroundFile();
      if(fileData != null) {
         builder.setBackground(fileData.getUrl(), fileData.getMd5());
      }

      fileData = adData.getCoverFile();
      if(fileData != null) {
         builder.setCover(fileData.getUrl(), fileData.getMd5());
      }

      // Only the first video file is used. Its URL is paired with the ad's play mode and the
      // material's duration, and no MD5 is passed.
      List fileDataList = materialData.getVideoFiles();
      if(fileDataList != null && fileDataList.size() > 0) {
         fileData = (MaterialFileData)fileDataList.get(0);
         builder.setVideo(fileData.getUrl(), adData.getPlayMode(), materialData.getVideoDuration());
      }

      // Every image is added in list order, unlike video and icon, where only the first entry
      // counts.
      fileDataList = materialData.getImageFiles();
      if(fileDataList != null && fileDataList.size() > 0) {
         Iterator iterator = fileDataList.iterator();

         while(iterator.hasNext()) {
            MaterialFileData fileData1 = (MaterialFileData)iterator.next();
            builder.addImage(fileData1.getUrl(), fileData1.getMd5());
         }
      }

      fileDataList = materialData.getIconFiles();
      if(fileDataList != null && fileDataList.size() > 0) {
         builder.setIcon(((MaterialFileData)fileDataList.get(0)).getUrl(), ((MaterialFileData)fileDataList.get(0)).getMd5());
      }

      // Only the first template file is used. With storage type 1 or 2 the URL is mapped to a
      // local path; any other type keeps the raw URL as the path.
      fileDataList = materialData.getTemplateFiles();
      if(fileDataList != null && fileDataList.size() > 0) {
         MaterialFileData fileData2 = (MaterialFileData)fileDataList.get(0);
         String path = fileData2.getUrl();
         // the storage type decides where the file is resolved locally
         if(adData.getStorageType() == 1) {
            path = ExternalStorage.getLocalPath(context, fileData2.getUrl());
         } else if(adData.getStorageType() == 2) {
            path = InternalStorage.getLocalPath(context, fileData2.getUrl());
         }

         builder.setTemplateFile(path, fileData2.getMd5());
      }

      // The builder takes an int: 0 when the close control is shown and 1 when it is hidden.
      builder.setHideClose(!adData.isShowClose()?1:0);
      // Runs after the core fields are set. Each fill step only adds fields and may return without
      // changing anything.
      fillFloatLayer(context, builder, adData, materialData, showNewAd);
      fillExtraInfo(builder, adData, materialData);
      fillServiceInfo(builder, adData, materialData);
      return builder;
   }

   /**
    * Unpacks the helper item and forwards the caller's explicit two-interaction flag instead of
    * the material's own.
    */
   public static final TemplateBuilder createTemplateFromAd(Context context, AdSession adSession, AdHelper.AdHelperItem adItem, boolean showNewAd, boolean isTwoInteraction) {
      return createTemplateWithFlag(context, adSession, adItem.adItemData, adItem.materialData, showNewAd, isTwoInteraction);
   }

   // shortens large counts to units of 10^4 or 10^8; smaller counts give null
   private static String formatCount(long count) {
      // Zero and negative counts give null before any formatter is created.
      if(count <= 0L) {
         return null;
      } else {
         try {
            DecimalFormat format = new DecimalFormat(StringLookup.lookup("", ""));
            // Counts of 10^8 and above are divided by 10^8, counts from 10^4 up by 10^4, and
            // anything below 10^4 gives null. For example, 25000 becomes 2.5 run through the
            // looked-up pattern, plus a looked-up unit suffix.
            return count >= 100000000L?format.format((float)count / 1.0E8F) + StringLookup.lookup("", ""):(count < 10000L?null:format.format((float)count / 10000.0F) + StringLookup.lookup("", ""));
         } catch (Exception ex) {
            Logger2.verbose("", "", ex);
            return null;
         }
      }
   }

   // hint text for sensor-driven interactions, depending on the material format
   private static String getInteractionText(Context context, AdItemData adItem, int materialFormat, boolean isChineseLanguage, boolean isTwoInteraction) {
      String title = "";
      // Format 2103 picks by interaction kind, checking click, then shake, then twist. Only the
      // twist label depends on language, and no match leaves the empty title.
      if(materialFormat == 2103) {
         if(adItem.isClickInteraction()) {
            title = StringLookup.lookup("", "");
         } else if(adItem.isShakeInteraction()) {
            title = StringLookup.lookup("", "");
         } else if(adItem.isTwistInteraction()) {
            if(isChineseLanguage) {
               title = StringLookup.lookup("", "");
            } else {
               title = StringLookup.lookup("", "");
            }
         }

         return title;
      } else if(materialFormat == 2102) {
         if(adItem.isClickInteraction()) {
            if(isTwoInteraction) {
               title = StringLookup.lookup("", "");
            } else {
               title = StringLookup.lookup("", "");
            }

            return title;
         } else {
            // All three candidate labels are looked up before it is known which one is needed.
            // Each depends only on the language flag.
            String interactionTitle;
            if(isChineseLanguage) {
               interactionTitle = StringLookup.lookup("", "");
            } else {
               interactionTitle = StringLookup.lookup("", "");
            }

            String tmpTitle;
            if(isChineseLanguage) {
               tmpTitle = StringLookup.lookup("", "");
            } else {
               tmpTitle = StringLookup.lookup("", "");
            }

            String twistTitle;
            if(isChineseLanguage) {
               twistTitle = StringLookup.lookup("", "");
            } else {
               twistTitle = StringLookup.lookup("", "");
            }

            // If the ad is neither shake nor twist, the empty title is returned. Otherwise the
            // two-interaction label wins, then twist over shake; for example, a twist ad with
            // isTwoInteraction false returns twistTitle.
            if(!adItem.isShakeInteraction() && !adItem.isTwistInteraction()) {
               return title;
            } else {
               Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + (isTwoInteraction?interactionTitle:(adItem.isTwistInteraction()?twistTitle:tmpTitle)));
               return isTwoInteraction?interactionTitle:(adItem.isTwistInteraction()?twistTitle:tmpTitle);
            }
         }
      } else if(materialFormat == 2115) {
         if(adItem.isClickInteraction()) {
            if(isTwoInteraction) {
               title = StringLookup.lookup("", "");
            } else {
               title = StringLookup.lookup("", "");
            }
         }

         if(adItem.isShakeInteraction() || adItem.isTwistInteraction()) {
            if(isChineseLanguage) {
               if(isTwoInteraction) {
                  title = StringLookup.lookup("", "");
               } else {
                  title = StringLookup.lookup("", "");
               }
            } else if(isTwoInteraction) {
               title = StringLookup.lookup("", "");
            } else {
               title = StringLookup.lookup("", "");
            }
         }

         return title;
      } else {
         return title;
      }
   }

   /**
    * Uses the non-interstitial, single-interaction path, so the interaction hint is tried first.
    */
   public static String getAdText(Context context, AdItemData adItem, MaterialData materialData, boolean isChineseLanguage) {
      return getDisplayText(context, adItem, materialData, isChineseLanguage, false, false);
   }

   /**
    * Null material data gives the empty string, and interstitial callers skip the interaction hint
    * entirely.
    */
   public static String getDisplayText(Context context, AdItemData adItem, MaterialData materialData, boolean isChineseLanguage, boolean isInterstitial, boolean isTwoInteraction) {
      String title = "";
      if(materialData != null) {
         if(!isInterstitial) {
            title = getInteractionText(context, adItem, materialData.getFormat(), isChineseLanguage, isTwoInteraction);
            if(!TextUtils.isEmpty(title)) {
               return title;
            }
         }

         // The language flag takes priority over the material's own button text. That text is used
         // only when the flag is false and the text is non-empty.
         if(isChineseLanguage) {
            title = StringLookup.lookup("", "");
         } else if(!TextUtils.isEmpty(materialData.getButtonText())) {
            return materialData.getButtonText();
         } else {
            // Interaction types 1 to 7 each map to a looked-up label. Any other type returns the
            // title as it stands, which is empty at this point.
            switch(materialData.getInteractionType()) {
            case 1:
               title = StringLookup.lookup("", "");
               break;
            case 2:
               // Types 2 and 3 choose between two labels by whether the named package is
               // installed. An empty package name counts as not installed, without calling
               // PackageUtils.
               if(!StringUtils2.isEmpty(materialData.getPackageName())?PackageUtils.isPackageInstalled(context, materialData.getPackageName()):false) {
                  title = StringLookup.lookup("", "");
               } else {
                  title = StringLookup.lookup("", "");
               }
               break;
            case 3:
               if(!StringUtils2.isEmpty(materialData.getPackageName())?PackageUtils.isPackageInstalled(context, materialData.getPackageName()):false) {
                  title = StringLookup.lookup("", "");
               } else {
                  title = StringLookup.lookup("", "");
               }
               break;
            case 4:
               title = StringLookup.lookup("", "");
               break;
            case 5:
               title = StringLookup.lookup("", "");
               break;
            case 6:
               title = StringLookup.lookup("", "");
               break;
            case 7:
               title = StringLookup.lookup("", "");
            }

            return title;
         }
      }

      return title;
   }

   private static void fillFloatLayer(Context context, TemplateBuilder template, AdItemData adItem, MaterialData materialData, boolean isChineseLanguage) {
      // Float layer data is optional; without it none of the float fields are set.
      FloatLayerData floatLayerData = materialData.getFloatLayerData();
      if(floatLayerData == null) {
         return;
      }

      template.setFloatTitle(floatLayerData.getTitle());
      template.setFloatDescription(floatLayerData.getDescription());
      // Passes isInterstitial as true, so the float action text never uses the sensor-interaction
      // hint. It goes straight to the fixed label, the button text or the interaction-type label.
      template.setFloatActionText(getDisplayText(context, adItem, materialData, isChineseLanguage, true, false));
      // All float images are added in list order.
      List formatSizeStr = floatLayerData.getImageFiles();
      if(formatSizeStr != null && formatSizeStr.size() > 0) {
         Iterator iterator = formatSizeStr.iterator();

         while(iterator.hasNext()) {
            MaterialFileData fileData = (MaterialFileData)iterator.next();
            template.addFloatImage(fileData.getUrl(), fileData.getMd5());
         }
      }

      MaterialFileData materialFileData = floatLayerData.getIconFile();
      if(materialFileData != null) {
         template.setFloatIcon(materialFileData.getUrl(), materialFileData.getMd5());
      }

      // Only the first float video is used, and a null first entry is skipped. Unlike the main
      // video, its MD5 is passed along with play mode and duration.
      List materialEndFile = floatLayerData.getVideoFiles();
      if(materialEndFile != null && materialEndFile.size() > 0) {
         MaterialFileData materialCommonFile = (MaterialFileData)materialEndFile.get(0);
         if(materialCommonFile != null) {
            template.setFloatVideo(materialCommonFile.getUrl(), materialCommonFile.getMd5(), adItem.getPlayMode(), materialData.getVideoDuration());
         }
      }

   }

   private static void fillServiceInfo(TemplateBuilder template, AdItemData adItem, MaterialData materialData) {
      // The service extra is fetched only when ConfigManager reports status 0 for this material
      // format; any other status leaves it unset.
      if(ConfigManager.getInstance().checkStatus(materialData.getFormat()) == 0) {
         String extra = ConfigManager.getInstance().getExtra(materialData.getFormat());
         Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + extra);
         template.setServiceExtra(extra);
      }

   }

   // shortens large sizes to units of 2^20 or 2^30; smaller sizes give null
   private static String formatSize(long size) {
      // Zero and negative sizes give null.
      if(size <= 0L) {
         return null;
      } else {
         try {
            DecimalFormat format = new DecimalFormat(StringLookup.lookup("", ""));
            // Sizes of 2^30 (1073741824) and above are divided by 2^30, sizes from 2^20 up by
            // 2^20, and smaller ones give null. For example, 5242880 gives 5 through the looked-up
            // pattern, plus a looked-up unit suffix.
            return size >= 1073741824L?format.format((float)size / 1.07374182E9F) + StringLookup.lookup("", ""):(size < 1048576L?null:format.format((float)size / 1048576.0F) + StringLookup.lookup("", ""));
         } catch (Exception ex) {
            Logger2.verbose("", "", ex);
            return null;
         }
      }
   }

   private static void fillExtraInfo(TemplateBuilder template, AdItemData adItem, MaterialData materialData) {
      // Stays false unless the material's JSON extra holds the looked-up key with exactly the
      // looked-up value.
      boolean isShowDownloadInfo = false;
      if(materialData == null) {
         return;
      }

      String extra = materialData.getExtra();
      // Invalid JSON is printed and ignored, leaving the flag false instead of failing the whole
      // template.
      if(!TextUtils.isEmpty(extra)) {
         try {
            JSONObject json = new JSONObject(extra);
            String value = json.optString(StringLookup.lookup("", ""));
            if(!TextUtils.isEmpty(value)) {
               isShowDownloadInfo = StringLookup.lookup("", "").equals(value);
            }
         } catch (Exception ex) {
            ex.printStackTrace();
         }
      }

      // Groups as (adItem present and ad type 2) or flag set, so the JSON flag alone enables the
      // app info even when adItem is null.
      if(adItem != null && adItem.getAdType() == 2 || isShowDownloadInfo) {
         // Each entry is added only when its formatted text is non-empty, so counts below 10^4 and
         // sizes below 2^20 are left out.
         String count = formatCount(materialData.getDownloadCount());
         if(!TextUtils.isEmpty(count)) {
            template.putAppInfo(StringLookup.lookup("", ""), count);
         }

         String size = formatSize(materialData.getAppSize());
         if(!TextUtils.isEmpty(size)) {
            template.putAppInfo(StringLookup.lookup("", ""), size);
         }

         String grade = materialData.getGrade();
         if(!TextUtils.isEmpty(grade)) {
            // When the grade parses as a float it is reformatted with a looked-up pattern. If
            // parsing fails, the original string is stored unchanged, so a non-numeric grade still
            // appears.
            try {
               float parsed = Float.parseFloat(grade);
               grade = (new DecimalFormat(StringLookup.lookup("", ""))).format((double)parsed);
            } catch (Exception ex) {
               ex.printStackTrace();
            }

            template.putAppInfo(StringLookup.lookup("", ""), grade);
         }
      }

   }
}
