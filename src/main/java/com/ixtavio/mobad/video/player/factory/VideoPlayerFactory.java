/*
 * Chooses and builds the end-card page shown with a video ad. getPlayerType reads the first
 * material of an ad item and turns its end-card type into a player type. Types 3 and 4 are
 * replaced by an orientation-based 1 or 2 when the float layer's first image is not cached, and
 * type 5 is always replaced that way. createPlayer then maps the number to a concrete AdTemplate2,
 * and each view that takes an image loader gets the singleton's shared loadCallback.
 */
package com.ixtavio.mobad.video.player.factory;

import app.strings.StringLookup;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.download.ResourceManager;
import com.ixtavio.mobad.image.ImageLoader;
import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.data.FloatLayerData;
import com.ixtavio.mobad.model.data.MaterialData;
import com.ixtavio.mobad.model.data.MaterialFileData;
import com.ixtavio.mobad.service.token.TokenChecker;
import com.ixtavio.mobad.template.AdTemplate2;
import com.ixtavio.mobad.template.card2.CardTemplateFactory;
import com.ixtavio.mobad.template.card2.Card2TemplateFactory;
import com.ixtavio.mobad.video.player.endcard.EndCardView;
import com.ixtavio.mobad.video.player.endcard.view.LayoutEndCardView;
import com.ixtavio.mobad.video.player.endcard.view.PlainEndCardView;
import com.ixtavio.mobad.video.player.endcard.TitledEndCardView;

public class VideoPlayerFactory {
    private static VideoPlayerFactory instance;

    /**
     * Adapter handed to card and end-card views so their full and partial file loads are served by
     * the ResourceManager singleton.
     */
    private ImageLoader loadCallback = new ImageLoader() {

        @Override
        public void loadPartial(String url, String cacheFilePath, int start, int length, ImageCallback imageCallback) {
            ResourceManager.getInstance().loadPartial(url, cacheFilePath, start, length, imageCallback);
        }

        @Override
        public void loadFile(String url, String cacheFilePath, ImageCallback imageCallback) {
            ResourceManager.getInstance().loadFile(url, cacheFilePath, imageCallback);
        }
    };

    private VideoPlayerFactory() {
    }

    /**
     * Lazy singleton: the unlocked check returns an existing instance, and the second check inside
     * the class lock keeps two threads that both saw null from each creating one.
     */
    public static final VideoPlayerFactory getInstance() {
        if (instance != null) {
            return instance;
        } else {
            synchronized (VideoPlayerFactory.class) {
                if (instance == null) {
                    instance = new VideoPlayerFactory();
                }
                return instance;
            }
        }
    }

    /**
     * A null context counts as portrait. Rotations 0 and 180 are portrait, and any other value,
     * such as 90 or 270, is landscape.
     */
    public static boolean isPortrait(Context context) {
        boolean isVertical = true;
        if (context != null) {
            int angle = ScreenUtils.getRotationDegrees(context);
            if (angle != 0 && angle != 180) {
                isVertical = false;
            }
        }
        return isVertical;
    }

    /**
     * Returns true when the float layer has no image list, an empty list, a null first entry or a
     * first entry with an empty URL; otherwise it returns true only if that URL is not cached. If
     * the cache lookup throws, ret still holds its initial true, so the material counts as
     * unavailable. Only the first image is checked.
     */
    private static final boolean isMaterialUnavailable(FloatLayerData floatLayerData) {
        boolean ret = true;
        if (floatLayerData.getImageFiles() != null && floatLayerData.getImageFiles().size() > 0) {
            if (floatLayerData.getImageFiles().get(0) != null && !TextUtils.isEmpty(((MaterialFileData) floatLayerData.getImageFiles().get(0)).getUrl())) {
                try {
                    ret = ResourceManager.getInstance().isCached(((MaterialFileData) floatLayerData.getImageFiles().get(0)).getUrl());
                    return !ret;
                } catch (Exception e) {
                    return ret;
                }
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Only end-card types 3 and 4 depend on the image, so other types never fall back here even
     * when the image is missing.
     */
    private static boolean needsFallback(FloatLayerData floatLayerData, int endCardType) {
        boolean fallback = false;
        if (endCardType == 4 || endCardType == 3) {
            if (isMaterialUnavailable(floatLayerData)) {
                fallback = true;
            }
        }
        return fallback;
    }

    /**
     * Type 5 always goes through the orientation choice; the float layer is not consulted.
     */
    private static boolean isCustomLayer(FloatLayerData floatLayerData, int endCardType) {
        return endCardType == 5;
    }

    /**
     * The incoming endCardType is only logged, and the result is always 1 (portrait) or 2
     * (landscape). Orientation setting 0 follows the device rotation, 1 forces landscape and any
     * other value forces portrait, so a setting of 2 yields 1 whatever the device does.
     */
    private static int choosePlayerMode(Context context, AdItemData adItemData, int endCardType) {
        int endCardMode;
        boolean isPortrait;
        endCardMode = adItemData.getScreenOrientation();
        // 0：依据当前屏幕方向判断
        switch (endCardMode) {
            case 0:
                isPortrait = isPortrait(context);
                break;
            case 1:
                isPortrait = false;
                break;
            default:
                isPortrait = true;
                break;
        }

        Logger2.debug(StringLookup.get("", ""),
                StringLookup.get("", "") + endCardType);
        if (isPortrait) {
            endCardType = 1;
        } else {
            endCardType = 2;
        }
        return endCardType;
    }

    /**
     * 依据模板类型返回播放器的种类
     */
    public static int getPlayerType(Context context, AdItemData adItemData) {
        // Returns 0 when the context, the ad item or its material list is null, when the first
        // material is null, or when it has no float layer. Example: type 4 whose first float image
        // is not cached, with screen orientation 1, becomes 2; type 4 with the image cached stays
        // 4, and a type such as 6 passes through unchanged.
        int endCardType = 0;
        MaterialData materialData;
        FloatLayerData floatLayerData;
        if (context != null && adItemData != null && adItemData.getMaterialDataList() != null) {
            materialData = (MaterialData) adItemData.getMaterialDataList().get(0);
            if (materialData != null) {
                floatLayerData = materialData.getFloatLayerData();
                if (floatLayerData == null) {
                    return endCardType;
                }
                endCardType = materialData.getEndCardType();
                if (needsFallback(floatLayerData, endCardType)) {
                    endCardType = choosePlayerMode(context, adItemData, endCardType);
                } else if (isCustomLayer(floatLayerData, endCardType)) {
                    endCardType = choosePlayerMode(context, adItemData, endCardType);
                } else {
                    endCardType = materialData.getEndCardType();
                }
            }
        }
        return endCardType;
    }


    /**
     * An ad item that resolves to 0, or that falls back to 1 or 2, gets the titled end card from
     * the default branch of createPlayer.
     */
    public AdTemplate2 createPlayerForData(Context context, AdItemData adItemData, AdTemplate2.TemplateListener templateListener) {
        int playerType = getPlayerType(context, adItemData);
        return createPlayer(context, playerType, templateListener);
    }

    /**
     * 依据类型生成播放器页面
     */
    public AdTemplate2 createPlayer(Context context, int playerType, AdTemplate2.TemplateListener templateListener) {
        AdTemplate2 endCardView;
        // Types 6 to 8 come from template factories and get the listener set afterwards, while
        // types 3, 4, 5 and the default take it in their constructors.
        switch (playerType) {
            case 6:
                endCardView = Card2TemplateFactory.create(context, loadCallback, playerType);
                endCardView.setListener(templateListener);
                break;
            case 7:
                endCardView = CardTemplateFactory.createCard(context, loadCallback, playerType);
                endCardView.setListener(templateListener);
                break;
            case 8:
                endCardView = CardTemplateFactory.createCompact(context, loadCallback, playerType);
                endCardView.setListener(templateListener);
                break;
            case 3:
                endCardView = new LayoutEndCardView(context, playerType, templateListener, loadCallback);
                break;
            case 4:
                endCardView = new EndCardView(context, playerType, templateListener, loadCallback);
                break;
            // Type 5 gets a view only when the token check passes; otherwise the caller receives
            // null and must handle it.
            case 5: {
                if (TokenChecker.isToken(StringLookup.get("", ""))) {
                    endCardView = new PlainEndCardView(context, playerType, templateListener);
                } else {
                    endCardView = null;
                }

            }
            break;
            // Every unmatched type, including 0, 1 and 2 from getPlayerType, gets the titled end
            // card.
            default:
                endCardView = new TitledEndCardView(context, playerType, templateListener, loadCallback);
                break;
        }
        return endCardView;
    }

}
