/*
 * Groups constant values for the negative-feedback code: two numeric limits and nested holder
 * classes of strings for file paths, option keys, display text, ad network fields and extra keys.
 * Every string is resolved through StringLookup.lookup when its holder class is first initialised,
 * so the actual text comes from that lookup rather than from this source.
 */
package com.elravo.sdk.business.negative.constant;

import app.strings.StringLookup;

import java.io.File;

public class NegativeConstants {

  public static final int MAX_RECORD_COUNT = 100;
  /**
   * Milliseconds; NegativeConfigManager waits this long, 30 seconds, before sending a config
   * request when the cache is missing or expired.
   */
  public static final int DEFAULT_DELAY_MS = 30000;

  public static class FilePaths {

    public static final String ROOT_DIR = StringLookup.lookup("", "");
    /**
     * Each of these paths joins two looked-up segments with File.separator, so on Android it reads
     * as first/second.
     */
    public static final String CACHE_DIR = StringLookup.lookup("", "") + File.separator + StringLookup.lookup("", "");
    public static final String CONFIG_FILE_PATH = StringLookup.lookup("", "") + File.separator + StringLookup.lookup("", "");
    public static final String LOG_FILE_PATH = StringLookup.lookup("", "") + File.separator + StringLookup.lookup("", "");
  }


  /**
   * Keys for option entries, read from StringLookup once when OptionKeys is first used.
   */
  public static class OptionKeys {

    public static final String KEY_CONFIG = StringLookup.lookup("", "");
    public static final String KEY_ALLOW = StringLookup.lookup("", "");
    public static final String KEY_TIP = StringLookup.lookup("", "");
  }


  public static class TextConstants {

    public static final String TEXT_TITLE = StringLookup.lookup("", "");
    public static final String TEXT_SUBTITLE = StringLookup.lookup("", "");
    public static final String TEXT_CONFIRM = StringLookup.lookup("", "");
    public static final String TEXT_CANCEL = StringLookup.lookup("", "");
  }


  public static class AdnFields {

    public static final String FIELD_STYLE = StringLookup.lookup("", "");
    public static final String FIELD_DESC = StringLookup.lookup("", "");
    public static final String FIELD_ICON = StringLookup.lookup("", "");
    public static final String ID = StringLookup.lookup("", "");
    public static final String NAME = StringLookup.lookup("", "");
    public static final String PRIORITY = StringLookup.lookup("", "");
    public static final String FIELD_EXTRA = StringLookup.lookup("", "");
    public static final String FIELD_STATUS = StringLookup.lookup("", "");
    public static final String FIELD_TYPE = StringLookup.lookup("", "");
    public static final String FIELD_SLOT = StringLookup.lookup("", "");
    public static final String ADN_ID = StringLookup.lookup("", "");
    public static final String FIELD_SIZE = StringLookup.lookup("", "");
    public static final String FIELD_LABEL = StringLookup.lookup("", "");
    public static final String FIELD_URL = StringLookup.lookup("", "");
  }


  public static class ExtraConstants {

    private static final String PRIVATE_KEY = StringLookup.lookup("", "");
    public static final String TX = StringLookup.lookup("", "");


  }
}
