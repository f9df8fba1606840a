/*
 * Holds shared constants and no behavior: int codes that each select one operation, and String
 * constants whose values come from StringLookup.lookup. The int codes are compile-time constants,
 * so Java copies their values into every class that reads them, and changing a number needs those
 * classes rebuilt. The String fields are not compile-time constants, so each read goes through
 * this interface and the lookups run once, when the interface is initialized. The int codes fall
 * into contiguous blocks: general downloader calls, then controller, event config and download
 * model calls, each of the last three opened by a builder code.
 */
package com.bytedance.sdk.openadsdk.downloadnew.core;

import app.strings.StringLookup;

/**
 * A class that implements this interface can use every field by its bare name, so a field added
 * here can shadow or clash with a same-named field in such a class.
 */
public interface TTDownloadField {

    //TTDownloader ACTION  method
    public static final int CALL_SHOW_INSTALL_DIALOG = 0;
    public static final int CALL_OBTAIN_SDK_VERSION = 1;
    public static final int CALL_IS_INTERCEPT_EVENT = 2;
    public static final int CALL_REMOVE_LOG_HANDLER = 3;

    public static final int CALL_UN_BIND = 4;
    public static final int CALL_BIND = 5;
    public static final int CALL_IS_DOWNLOADING = 6;
    public static final int CALL_CLEAR_ALL_DATA = 7;
    public static final int CALL_CANCEL = 8;
    public static final int CALL_ADD_LOG_HANDLER = 9;
    public static final int CALL_SYNC_CONFIG = 10;
    /**
     * The sequence jumps from 10 to 12 here, so 11 is the one number between 0 and 153 that no
     * CALL_ constant takes.
     */
    public static final int CALL_TRY_OPEN_MARKET = 12;
    public static final int CALL_WEB_TRY_START_DOWNLOAD = 13;
    /**
     * The two webview codes are not adjacent: bind is 14 and unbind is 18, with the market, action
     * and other codes in between.
     */
    public static final int CALL_WEBVIEW_BIND = 14;
    public static final int CALL_IS_MARKET_URI = 15;

    public static final int CALL_ACTION_5_PARAMS = 16;
    public static final int CALL_ACTION_7_PARAMS = 17;
    public static final int CALL_WEBVIEW_UNBIND = 18;
    public static final  int CALL_IS_DOWNLOAD_INFO_EXISTED =  19;
    public static final int CALL_INIT = 20;
    public static final int CALL_IS_PURE_ENHANCED_MODE_OPENED = 21;
    public static final int CALL_CHECK_PURE_ENHANCED_MODE_ENABLED = 22;
    /**
     * These three builder codes in the general block (23, 25, 29) differ from the ALL_PARAMETER
     * builder codes at 32, 56 and 80, which each open their own block.
     */
    public static final int CALL_BUILD_AD_DOWNLOAD_MODEL = 23;
    /**
     * CALL_UPDATE_DOWNLOAD_MODE 24, CALL_SET_DOWNLOAD_MODE 26 and CALL_GET_DOWNLOAD_MODE 27 share
     * a suffix but are three separate numbers, and the controller block adds a fourth, 43.
     */
    public static final int CALL_UPDATE_DOWNLOAD_MODE = 24;
    public static final int CALL_BUILD_DOWNLOAD_CONTROLLER = 25;
    public static final int CALL_SET_DOWNLOAD_MODE = 26;
    public static final int CALL_GET_DOWNLOAD_MODE = 27;
    public static final int CALL_SET_ENABLE_OPPO_AUTO_DOWNLOAD = 28;
    public static final int CALL_BUILD_DOWNLOAD_EVENT_CONFIG = 29;
    public static final int CALL_SET_DOWNLOAD_SCENE = 30;
    public static final int CALL_SET_IS_SHOW_TOAST = 31;

    /**
     * Opens the controller block, 33 to 55, just as 56 opens the event config block and 80 opens
     * the download model block.
     */
    public static final int CALL_BUILD_ALL_PARAMETER_DOWNLOAD_CONTROLLER = 32;

    /**
     * Codes 33 to 42 are all GET_, IS_ or SHOULD_ names; from 43 on the block interleaves SET_
     * codes with ENABLE_ and IS_ codes, so a code's name, not its position, tells what kind of
     * call it is.
     */
    public static final int CALL_CONTROLLER_GET_LINK_MODE = 33;
    public static final int CALL_CONTROLLER_IS_ENABLE_BACK_DIALOG = 34;
    public static final int CALL_CONTROLLER_IS_ADD_TO_DOWNLOAD_MANAGE = 35;
    public static final int CALL_CONTROLLER_GET_EXTRA_CLICK_OPERATION = 36;
    public static final int CALL_CONTROLLER_IS_ENABLE_MULTIPLE_DOWNLOAD = 37;
    public static final int CALL_CONTROLLER_GET_DOWNLOAD_CHUNK_COUNT = 38;
    public static final int CALL_CONTROLLER_SHOULD_USE_NEW_WEB_VIEW = 39;
    public static final int CALL_CONTROLLER_GET_INTERCEPT_FLAG = 40;
    public static final int CALL_CONTROLLER_GET_EXTRA_JSON = 41;
    public static final int CALL_CONTROLLER_GET_EXTRA_OBJECT = 42;
    /**
     * Shares its suffix with CALL_SET_ENABLE_OPPO_AUTO_DOWNLOAD at 28 but is a different number,
     * so the two cannot be swapped in a switch.
     */
    public static final int CALL_CONTROLLER_SET_DOWNLOAD_MODE = 43;
    public static final int CALL_CONTROLLER_SET_LINK_MODE = 44;
    public static final int CALL_CONTROLLER_ENABLE_SHOW_COMPLIANCE_DIALOG = 45;
    public static final int CALL_CONTROLLER_SET_ENABLE_SHOW_COMPLIANCE_DIALOG = 46;
    public static final int CALL_CONTROLLER_IS_AUTO_DOWNLOAD_ON_CARD_SHOW = 47;
    public static final int CALL_CONTROLLER_ENABLE_NEW_ACTIVITY = 48;
    public static final int CALL_CONTROLLER_SET_IS_AUTO_DOWNLOAD_ON_CARD_SHOW = 49;
    public static final int CALL_CONTROLLER_SET_ENABLE_NEW_ACTIVITY = 50;
    public static final int CALL_CONTROLLER_ENABLE_AH = 51;
    public static final int CALL_CONTROLLER_ENABLE_AM = 52;
    public static final int CALL_CONTROLLER_SET_EXTRA_OBJECT = 53;
    public static final int CALL_CONTROLLER_SET_EXTRA_JSON = 54;
    public static final int CALL_CONTROLLER_ENABLE_OPPO_AUTO_DOWNLOAD = 55;

    /**
     * Event config getters run from 57 to 71 and setters from 72 to 79, and the setters do not
     * follow the getters' order: GET_REFER is 57 while SET_REFER is 78.
     */
    public static final int CALL_BUILD_ALL_PARAMETER_DOWNLOAD_EVENT_CONFIG = 56;
    public static final int CALL_EVENT_CONFIG_GET_REFER = 57;
    public static final int CALL_EVENT_CONFIG_GET_CLICK_BUTTON_TAG = 58;
    public static final int CALL_EVENT_CONFIG_GET_CLICK_ITEM_TAG = 59;
    /**
     * The label getters 60 to 65 have no SET_ codes with matching names, while
     * SET_QUICK_APP_EVENT_TAG at 79 has no GET_ code with a matching name.
     */
    public static final int CALL_EVENT_CONFIG_GET_CLICK_LABEL = 60;
    public static final int CALL_EVENT_CONFIG_GET_CLICK_START_LABEL = 61;
    public static final int CALL_EVENT_CONFIG_GET_CLICK_PAUSE_LABEL = 62;
    public static final int CALL_EVENT_CONFIG_GET_CLICK_CONTINUE_LABEL = 63;
    public static final int CALL_EVENT_CONFIG_GET_CLICK_INSTALL_LABEL = 64;
    public static final int CALL_EVENT_CONFIG_GET_STORAGE_DENY_LABEL = 65;
    public static final int CALL_EVENT_CONFIG_GET_EXTRA_EVENT_OBJECT = 66;
    public static final int CALL_EVENT_CONFIG_GET_DOWNLOAD_SCENE = 67;
    public static final int CALL_EVENT_CONFIG_IS_ENABLE_CLICK_EVENT = 68;
    public static final int CALL_EVENT_CONFIG_IS_ENABLE_V3_EVENT = 69;
    public static final int CALL_EVENT_CONFIG_GET_EXTRA_JSON = 70;
    public static final int CALL_EVENT_CONFIG_GET_PARAMS_JSON = 71;
    public static final int CALL_EVENT_CONFIG_SET_EXTRA_EVENT_OBJECT = 72;
    public static final int CALL_EVENT_CONFIG_SET_CLICK_BUTTON_TAG = 73;
    public static final int CALL_EVENT_CONFIG_SET_EXTRA_JSON = 74;
    public static final int CALL_EVENT_CONFIG_SET_PARAMS_JSON = 75;
    public static final int CALL_EVENT_CONFIG_SET_CLICK_ITEM_TAG = 76;
    public static final int CALL_EVENT_CONFIG_SET_DOWNLOAD_SCENE = 77;
    public static final int CALL_EVENT_CONFIG_SET_REFER = 78;
    public static final int CALL_EVENT_CONFIG_SET_QUICK_APP_EVENT_TAG = 79;

    /**
     * Opens the download model block: getters and flags from 81 to 122, then setters from 123 to
     * 153, the last CALL_ value.
     */
    public static final int CALL_BUILD_ALL_PARAM_DOWNLOAD_MODEL = 80;

    public static final int CALL_DOWNLOAD_MODEL_GET_ID = 81;
    public static final int CALL_DOWNLOAD_MODEL_GET_MD5 = 82;
    public static final int CALL_DOWNLOAD_MODEL_GET_EXPECT_FILE_LENGTH = 83;
    public static final int CALL_DOWNLOAD_MODEL_GET_EXTRA_VALUE = 84;
    public static final int CALL_DOWNLOAD_MODEL_GET_DOWNLOAD_URL = 85;
    public static final int CALL_DOWNLOAD_MODEL_GET_BACKUP_URLS = 86;
    public static final int CALL_DOWNLOAD_MODEL_GET_NOTIFICATION_JUMP_URL = 87;
    public static final int CALL_DOWNLOAD_MODEL_GET_NAME = 88;
    public static final int CALL_DOWNLOAD_MODEL_GET_MIME_TYPE = 89;
    public static final int CALL_DOWNLOAD_MODEL_GET_HEADERS = 90;
    public static final int CALL_DOWNLOAD_MODEL_IS_SHOW_TOAST = 91;
    public static final int CALL_DOWNLOAD_MODEL_IS_SHOW_NOTIFICATION = 92;
    public static final int CALL_DOWNLOAD_MODEL_IS_NEED_WIFI = 93;
    public static final int CALL_DOWNLOAD_MODEL_IS_IN_EXTERNAL_PUBLIC_DIR = 94;
    public static final int CALL_DOWNLOAD_MODEL_IS_VISIBLE_IN_DOWNLOADS_UI = 95;
    public static final int CALL_DOWNLOAD_MODEL_GET_FILE_PATH = 96;
    public static final int CALL_DOWNLOAD_MODEL_GET_FILE_NAME = 97;
    /**
     * FORCE_WIFI, FORCE_HIDE_TOAST and FORCE_HIDE_NOTIFICATION are named without GET_ or IS_, and
     * none has a SET_ code with a matching name.
     */
    public static final int CALL_DOWNLOAD_MODEL_FORCE_WIFI = 98;
    public static final int CALL_DOWNLOAD_MODEL_GET_DOWNLOAD_SETTINGS = 99;
    public static final int CALL_DOWNLOAD_MODEL_FORCE_HIDE_TOAST = 100;
    public static final int CALL_DOWNLOAD_MODEL_FORCE_HIDE_NOTIFICATION = 101;
    public static final int CALL_DOWNLOAD_MODEL_NEED_INDEPENDENT_PROCESS = 102;
    public static final int CALL_DOWNLOAD_MODEL_GET_VERSION_CODE = 103;
    public static final int CALL_DOWNLOAD_MODEL_GET_VERSION_NAME = 104;
    public static final int CALL_DOWNLOAD_MODEL_IS_AD = 105;
    public static final int CALL_DOWNLOAD_MODEL_GET_LOG_EXTRA = 106;
    public static final int CALL_DOWNLOAD_MODEL_GET_PACKAGE_NAME = 107;
    /**
     * Setters start here and do not mirror the getter order: GET_MD5 is 82 and SET_MD5 is 123,
     * while GET_ID is 81 and SET_ID is 132.
     */
    public static final int CALL_DOWNLOAD_MODEL_GET_APP_ICON = 108;
    public static final int CALL_DOWNLOAD_MODEL_GET_DEEP_LINK = 109;
    public static final int CALL_DOWNLOAD_MODEL_GET_CLICK_TRACK_URL = 110;
    public static final int CALL_DOWNLOAD_MODEL_GET_EXTRA = 111;
    public static final int CALL_DOWNLOAD_MODEL_GET_MODEL_TYPE = 112;
    /**
     * The getter with the closest name is GET_NAME at 88; no other GET_ code names the app name.
     */
    public static final int CALL_DOWNLOAD_MODEL_GET_QUICK_APP_MODEL = 113;
    public static final int CALL_DOWNLOAD_MODEL_AUTO_INSTALL_WITHOUT_NOTIFICATION = 114;
    public static final int CALL_DOWNLOAD_MODEL_SHOULD_DOWNLOAD_WITH_PATCH_APPLY = 115;
    public static final int CALL_DOWNLOAD_MODEL_GET_EXECUTOR_GROUP = 116;
    public static final int CALL_DOWNLOAD_MODEL_GET_FUNNEL_TYPE = 117;
    public static final int CALL_DOWNLOAD_MODEL_GET_START_TOAST = 118;
    public static final int CALL_DOWNLOAD_MODEL_GET_SDK_MONITOR_SCENE = 119;
    public static final int CALL_DOWNLOAD_MODEL_IS_AUTO_INSTALL = 120;
    public static final int CALL_DOWNLOAD_MODEL_DISTINCT_DIR = 121;
    public static final int CALL_DOWNLOAD_MODEL_ENABLE_PAUSE = 122;
    public static final int CALL_DOWNLOAD_MODEL_SET_MD5 = 123;
    public static final int CALL_DOWNLOAD_MODEL_SET_EXPECT_FILE_LENGTH = 124;
    public static final int CALL_DOWNLOAD_MODEL_SET_NEED_WIFI = 125;
    public static final int CALL_DOWNLOAD_MODEL_SET_IS_SHOW_TOAST = 126;
    public static final int CALL_DOWNLOAD_MODEL_SET_EXTRA_VALUE = 127;
    public static final int CALL_DOWNLOAD_MODEL_SET_APP_NAME = 128;
    public static final int CALL_DOWNLOAD_MODEL_SET_EXTRA = 129;
    public static final int CALL_DOWNLOAD_MODEL_SET_START_TOAST = 130;
    public static final int CALL_DOWNLOAD_MODEL_SET_SDK_MONITOR_SCENE = 131;
    public static final int CALL_DOWNLOAD_MODEL_SET_ID = 132;
    public static final int CALL_DOWNLOAD_MODEL_SET_IS_AD = 133;
    public static final int CALL_DOWNLOAD_MODEL_SET_MODEL_TYPE = 134;
    public static final int CALL_DOWNLOAD_MODEL_SET_LOG_EXTRA = 135;
    public static final int CALL_DOWNLOAD_MODEL_SET_PACKAGE_NAME = 136;
    public static final int CALL_DOWNLOAD_MODEL_SET_APP_ICON = 137;
    /**
     * The highest CALL_ number; a code added after it would take 154.
     */
    public static final int CALL_DOWNLOAD_MODEL_SET_DEEP_LINK = 138;
    public static final int CALL_DOWNLOAD_MODEL_SET_CLICK_TRACK_URL = 139;
    public static final int CALL_DOWNLOAD_MODEL_SET_DOWNLOAD_URL = 140;
    public static final int CALL_DOWNLOAD_MODEL_SET_BACKUP_URLS = 141;
    public static final int CALL_DOWNLOAD_MODEL_SET_NOTIFICATION_JUMP_URL = 142;
    public static final int CALL_DOWNLOAD_MODEL_SET_MIME_TYPE = 143;
    public static final int CALL_DOWNLOAD_MODEL_SET_HEADERS = 144;
    public static final int CALL_DOWNLOAD_MODEL_SET_IS_SHOW_NOTIFICATION = 145;
    public static final int CALL_DOWNLOAD_MODEL_SET_FILE_PATH = 146;
    public static final int CALL_DOWNLOAD_MODEL_SET_FILE_NAME = 147;
    public static final int CALL_DOWNLOAD_MODEL_SET_NEED_INDEPENDENT_PROCESS = 148;
    public static final int CALL_DOWNLOAD_MODEL_SET_VERSION_CODE = 149;
    public static final int CALL_DOWNLOAD_MODEL_SET_VERSION_NAME = 150;
    public static final int CALL_DOWNLOAD_MODEL_SET_QUICK_APP_MODEL = 151;
    public static final int CALL_DOWNLOAD_MODEL_SET_AUTO_INSTALL_WITHOUT_NOTIFICATION = 152;
    public static final int CALL_DOWNLOAD_MODEL_SET_FUNNEL_TYPE = 153;

    // ACTION 参数名
    public static final int GET_DOWNLOAD_PATH = 0;
    public static final int GET_IS_DOWNLOAD_STORAGE = 1;



    /**
     * Fields are initialized in declaration order when the interface is first initialized; if any
     * lookup throws, initialization fails with ExceptionInInitializerError and later uses of the
     * interface fail with NoClassDefFoundError. Because these values are not constant expressions,
     * they cannot be switch case labels and should be compared with equals rather than ==.
     */
    public static final String TT_DOWNLOAD_URL = StringLookup.lookup("", "");
    public static final String TT_DOWNLOAD_MODEL = StringLookup.lookup("", "");
    public static final String TT_DOWNLOAD_STATUSCHANGE_LISTENER = StringLookup.lookup("", "");
    public static final String TT_ITEM_CLICK_LISTENER = StringLookup.lookup("", "");
    public static final String TT_DOWNLOAD_BUTTON_CLICK_LISTENER = StringLookup.lookup("", "");
    public static final String TT_DOWNLOAD_EVENT_CONFIG = StringLookup.lookup("", "");
    public static final String TT_DOWNLOAD_CONTROLLER = StringLookup.lookup("", "");
    public static final String TT_HASHCODE = StringLookup.lookup("", "");

    /**
     * The fields from here to 204 have names that echo the general downloader codes, such as
     * TT_EXIT_INSTALL_LISTENER beside CALL_SHOW_INSTALL_DIALOG at 0; the link rests on names only.
     */
    public static final String TT_ACTIVITY = StringLookup.lookup("", "");
    public static final String TT_EXIT_INSTALL_LISTENER = StringLookup.lookup("", "");
    public static final String TT_TAG_INTERCEPT = StringLookup.lookup("", "");
    public static final String TT_LABEL = StringLookup.lookup("", "");
    public static final String TT_META = StringLookup.lookup("", "");
    public static final String TT_HID = StringLookup.lookup("", "");
    public static final String TT_ID = StringLookup.lookup("", "");

    public static final String TT_ACTION_TYPE_BUTTON = StringLookup.lookup("", "");
    public static final String TT_FORCE = StringLookup.lookup("", "");
    public static final String TT_ONEVENT_LOG_HANDLER = StringLookup.lookup("", "");
    public static final String TT_LOG_EXTRA = StringLookup.lookup("", "");
    public static final String TT_IS_DISABLE_DIALOG = StringLookup.lookup("", "");
    public static final String TT_USERAGENT = StringLookup.lookup("", "");
    public static final String TT_URI = StringLookup.lookup("", "");
    public static final String TT_DOWNLOAD_PATH = StringLookup.lookup("", "");
    /**
     * The name is used here as it stands; no CALL_ constant shares its wording.
     */
    public static final String TT_MATE_IS_EMPTY = StringLookup.lookup("", "");
    public static final String TT_APP_ICON = StringLookup.lookup("", "");
    public static final String TT_IS_SHOW_NOTIFICATION = StringLookup.lookup("", "");
    public static final String TT_IS_AUTO_INSTALL_WITHOUT_NOTIFICATION = StringLookup.lookup("", "");

    /**
     * Not the same field as TT_EVENT_CONFIG_EXTRA_JSON at 252, even though the controller code 41
     * and the event config code 70 both end in GET_EXTRA_JSON.
     */
    public static final String TT_EXTRA_JSON = StringLookup.lookup("", "");
    public static final String TT_DOWNLOAD_SETTINGS = StringLookup.lookup("", "");
    public static final String TT_FILE_PATH = StringLookup.lookup("", "");
    public static final String TT_APP_NAME = StringLookup.lookup("", "");
    public static final String TT_PACKAGE_NAME = StringLookup.lookup("", "");
    public static final String TT_IS_NEED_INDEPENDENT_PROCESS = StringLookup.lookup("", "");
    public static final String TT_OPEN_URL = StringLookup.lookup("", "");
    public static final String TT_WEB_TITLE =  StringLookup.lookup("", "");
    public static final String TT_WEB_URL =  StringLookup.lookup("", "");
    public static final String TT_AUTO_OPEN = StringLookup.lookup("", "");
    /**
     * Read under one name, while the download mode has four separate codes: 24, 26, 27 and 43.
     */
    public static final String TT_DOWNLOAD_MODE = StringLookup.lookup("", "");
    public static final String TT_IS_HAVE_DOWNLOAD_SDK_CONFIG =  StringLookup.lookup("", "");
    /**
     * TT_IS_ENABLE_AH and TT_IS_ENABLE_AM match by name the controller codes
     * CALL_CONTROLLER_ENABLE_AH 51 and CALL_CONTROLLER_ENABLE_AM 52.
     */
    public static final String TT_IS_ENABLE_AH =  StringLookup.lookup("", "");
    public static final String TT_IS_ENABLE_AM =  StringLookup.lookup("", "");
    public static final String TT_IS_ENABLE_OPPO_AUTO_DOWNLOAD =  StringLookup.lookup("", "");
    public static final String TT_DOWNLOAD_MARKET_INTERCEPTOR = StringLookup.lookup("", "");

    /**
     * The fields from here to 235 have names that echo the event config block, for example
     * TT_LABEL_CLICK_START beside CALL_EVENT_CONFIG_GET_CLICK_START_LABEL at 61 and
     * TT_CLICK_ITEM_TAG beside 59 and 76.
     */
    public static final String TT_TAG = StringLookup.lookup("", "");
    public static final String TT_CLICK_BUTTON_TAG = StringLookup.lookup("", "");
    public static final String TT_CLICK_ITEM_TAG = StringLookup.lookup("", "");
    public static final String TT_LABEL_CLICK_START = StringLookup.lookup("", "");
    public static final String TT_LABEL_CLICK_CONTINUE = StringLookup.lookup("", "");
    public static final String TT_LABEL_CLICK_PAUSE = StringLookup.lookup("", "");
    public static final String TT_LABEL_STORAGE_DENY = StringLookup.lookup("", "");
    public static final String TT_LABEL_CLICK_INSTALL = StringLookup.lookup("", "");
    public static final String TT_IS_ENABLE_CLICK_EVENT =  StringLookup.lookup("", "");
    public static final String TT_IS_ENABLE_V3_EVENT =  StringLookup.lookup("", "");
    public static final String TT_EXTRA_EVENT_OBJECT = StringLookup.lookup("", "");
    public static final String TT_DOWNLOAD_SCENE = StringLookup.lookup("", "");
    /**
     * Shares its suffix with both CALL_SET_IS_SHOW_TOAST 31 and
     * CALL_DOWNLOAD_MODEL_SET_IS_SHOW_TOAST 126, yet it is one field.
     */
    public static final String TT_IS_SHOW_TOAST = StringLookup.lookup("", "");


    /**
     * These names echo the controller block 33 to 55, for example TT_LINK_MODE beside
     * GET_LINK_MODE 33 and SET_LINK_MODE 44.
     */
    public static final String TT_LINK_MODE = StringLookup.lookup("", "");
    public static final String TT_IS_ENABLE_BACK_DIALOG = StringLookup.lookup("", "");
    public static final String TT_IS_ADD_TO_DOWNLOAD_MANAGE = StringLookup.lookup("", "");
    public static final String TT_EXTRA_OPERATION = StringLookup.lookup("", "");
    public static final String TT_SHOULD_USE_NEW_WEB_VIEW = StringLookup.lookup("", "");
    public static final String TT_INTERCEPT_FLAG = StringLookup.lookup("", "");
    public static final String TT_EXTRA_OBJECT = StringLookup.lookup("", "");
    public static final String TT_ENABLE_SHOW_COMPLIANCE_DIALOG = StringLookup.lookup("", "");
    public static final String TT_IS_AUTO_DOWNLOAD_ON_CARD_SHOW = StringLookup.lookup("", "");
    public static final String TT_ENABLE_NEW_ACTIVITY = StringLookup.lookup("", "");

    /**
     * The event config codes resume here: TT_CLICK_LABEL beside 60, TT_REFER beside 57 and 78, and
     * TT_PARAMS_JSON beside 71 and 75.
     */
    public static final String TT_CLICK_LABEL = StringLookup.lookup("", "");
    public static final String TT_REFER = StringLookup.lookup("", "");
    public static final String TT_PARAMS_JSON = StringLookup.lookup("", "");
    /**
     * Kept apart from TT_EXTRA_JSON so that the event config's extra JSON and the controller's
     * extra JSON stay under separate fields.
     */
    public static final String TT_EVENT_CONFIG_EXTRA_JSON = StringLookup.lookup("", "");
    public static final String TT_QUICK_APP_EVENT_TAG = StringLookup.lookup("", "");

    /**
     * From here to the end, names echo the download model block, for example TT_MD5 beside GET_MD5
     * 82 and SET_MD5 123, and TT_EXPECT_FILE_LENGTH beside 83 and 124.
     */
    public static final String TT_EXPECT_FILE_LENGTH = StringLookup.lookup("", "");
    public static final String TT_MD5 = StringLookup.lookup("", "");

    public static final String TT_EXTRA_VALUE = StringLookup.lookup("", "");
    public static final String TT_IS_AD = StringLookup.lookup("", "");
    public static final String TT_MODEL_TYPE = StringLookup.lookup("", "");
    public static final String TT_CLICK_TRACK_URL = StringLookup.lookup("", "");
    public static final String TT_BACK_UP_URLS = StringLookup.lookup("", "");
    public static final String TT_NOTIFICATION_JUMP_URL = StringLookup.lookup("", "");

    /**
     * TT_MIME_TYPE, TT_HEADERS and TT_NEED_WIFI match the model codes 89/143, 90/144 and 93/125 by
     * name.
     */
    public static final String TT_MIME_TYPE = StringLookup.lookup("", "");
    public static final String TT_HEADERS = StringLookup.lookup("", "");
    public static final String TT_NEED_WIFI = StringLookup.lookup("", "");
    public static final String TT_FILE_NAME = StringLookup.lookup("", "");

    public static final String TT_VERSION_CODE = StringLookup.lookup("", "");
    public static final String TT_VERSION_NAME = StringLookup.lookup("", "");
    /**
     * The quick app model has one getter code, 113, and one setter code, 151, but two fields here,
     * one for the open URL and one for extra data.
     */
    public static final String TT_QUICK_APP_MODEL_OPEN_URL = StringLookup.lookup("", "");
    public static final String TT_QUICK_APP_MODEL_EXTRA_DATA = StringLookup.lookup("", "");
    public static final String TT_EXECUTOR_GROUP = StringLookup.lookup("", "");
    /**
     * TT_START_TOAST and TT_SDK_MONITOR_SCENE match model getters 118 and 119 and setters 130 and
     * 131 by name.
     */
    public static final String TT_START_TOAST = StringLookup.lookup("", "");
    public static final String TT_SDK_MONITOR_SCENE = StringLookup.lookup("", "");
    public static final String TT_AUTO_INSTALL = StringLookup.lookup("", "");
    /**
     * TT_DISTINCT_DIR and TT_ENABLE_PAUSE match getter codes 121 and 122, which have no SET_ codes
     * with matching names.
     */
    public static final String TT_DISTINCT_DIR = StringLookup.lookup("", "");
    public static final String TT_ENABLE_PAUSE = StringLookup.lookup("", "");
    /**
     * Last field, matching GET_FUNNEL_TYPE 117 and SET_FUNNEL_TYPE 153 by name; 153 is also the
     * highest CALL_ number.
     */
    public static final String TT_FUNNEL_TYPE = StringLookup.lookup("", "");
}
