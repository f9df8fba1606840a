/*
 * Builds a set of statistics parameters as string key/value pairs in an insertion-ordered map, and
 * renders them either as one backtick-separated key=value line or as a copied map. Entries come in
 * through put methods: the numeric ones convert to decimal text, and putNonBlank drops empty keys
 * or values. The three-argument constructor seeds the identifier entries plus a formatted local
 * timestamp and epoch milliseconds. An enabled flag and an optional StatsBatch handle are kept
 * beside the map, and getStatsInfo forwards to that handle when one is set. The static constants
 * and the nested key holders expose key strings resolved through StringLookup.
 */
package com.elravo.sdk.common.model;

import app.strings.StringLookup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.sdk.stats.StatsBatch;
import com.elravo.sdk.util.StringUtil2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class StatsParams {
    /**
     * Header key strings are resolved once, when the class is initialized; none of the methods
     * shown here reads them.
     */
    public static final String HEADER_KEY_1 = StringLookup.lookup("", "");
    public static final String HEADER_KEY_2 = StringLookup.lookup("", "");
    public static final String HEADER_KEY_3 = StringLookup.lookup("", "");
    public static final String HEADER_KEY_4 = StringLookup.lookup("", "");
    public static final String HEADER_KEY_5 = StringLookup.lookup("", "");
    public static final String HEADER_KEY_6 = StringLookup.lookup("", "");

    /**
     * Evaluated per instance through getClass(), so a subclass instance carries its own simple
     * name rather than this class's; an anonymous subclass yields an empty simple name.
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * Plain flag with no default besides false; setEnabled and getEnabled only store and return
     * it, and nothing in this class consults it when adding or rendering parameters.
     */
    protected boolean enabled;
    /**
     * LinkedHashMap keeps first-insertion order, which fixes the order of pairs in toString and
     * toMap; overwriting an existing key keeps its original position.
     */
    @NonNull
    private final Map<String, String> params = new LinkedHashMap<>();
    /**
     * Optional; stays null unless setStatsHandle is called, and getStatsInfo checks for that.
     */
    protected StatsBatch statsHandle;

    /**
     * Starts with an empty map, a disabled flag and no handle.
     */
    public StatsParams() {
    }

    /**
     * Replaces any earlier handle, and passing null turns getStatsInfo back to returning null.
     */
    public void setStatsHandle(StatsBatch statsHandle) {
        this.statsHandle = statsHandle;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 添加非空统计参数
     * @param key   键
     * @param value 值
     */
    public void putNonBlank(@NonNull String key, @Nullable String value) {
        // Skips the put when either side is empty as judged by StringUtil2.isEmpty, so an empty
        // value never overwrites or removes an entry already stored under the same key.
        if (StringUtil2.isEmpty(key) || StringUtil2.isEmpty(value)) {
            return;
        }
        params.put(key, value);
    }
    /**
     * Stores the decimal text of the value with no emptiness check, e.g. 42L becomes "42" and -1L
     * becomes "-1", replacing any earlier value for the key.
     */
    public void putLong(@NonNull String key, long value) {
        this.params.put(key, String.valueOf(value));
    }

    /**
     * Returns null when the key was never stored, since the map's get is used directly.
     */
    public final String getParam(@NonNull String key) {
        return this.params.get(key);
    }

    /**
     * Lets callers tell an absent key from one whose stored value is null, which getParam alone
     * cannot show.
     */
    public boolean containsParam(@NonNull String key) {
        return this.params.containsKey(key);
    }

    /**
     * Removing an absent key does nothing.
     */
    public void removeParam(@NonNull String key) {
        this.params.remove(key);
    }

    /**
     * Copies every entry of the given map with no emptiness check, so empty values can enter here;
     * later entries overwrite earlier ones for the same key.
     */
    public void putAll(@NonNull Map<String, String> params) {
        this.params.putAll(params);
    }

    /**
     * Same as putLong for int values, e.g. 7 becomes "7".
     */
    public void putInt(@NonNull String key, int value) {
        this.params.put(key, String.valueOf(value));
    }

    /**
     * Renders all entries as key=value pairs joined by a backtick, with no leading or trailing
     * separator; for example, keys a and b holding 1 and 2 give a=1`b=2 when the replacements
     * leave the values unchanged.
     */
    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        // Tracks the first pair so the backtick is written only between pairs.
        boolean isFirst = true;
        for (Map.Entry<String, String> entry : this.params.entrySet()) {
            if (isFirst) {
                isFirst = false;
            } else {
                builder.append('`');
            }

            // The key is appended as stored; only the value goes through the replacements below.
            final String entryKey = entry.getKey();
            builder.append(entryKey);
            builder.append('=');
            final String entryVal = entry.getValue();
            // An empty or null value renders as just key=, with nothing after the equals sign.
            if (!StringUtil2.isEmpty(entryVal)) {
                // Matches two looked-up regular expressions in the value and turns each match into
                // a space, then deletes every newline, so a value always ends up on one line.
                builder.append(entryVal.replaceAll(StringLookup.lookup("", ""), " ")
                        .replaceAll(StringLookup.lookup("", ""), " ")
                        .replaceAll("\n", ""));
            }
        }
        // An empty map gives an empty string.
        return builder.toString();
    }

    @NonNull
    public Map<String, String> toMap() {
        // A fresh LinkedHashMap in the same order, so callers can change the result without
        // touching this object's parameters.
        Map<String, String> ret = new LinkedHashMap<>();
        ret.putAll(params);
        return ret;
    }

    /**
     * Returns whatever setEnabled last stored, or false if it was never called.
     */
    public boolean getEnabled() {
        return enabled;
    }

    /**
     * Delegates to the handle's mergeEvents when a handle is set; returns null otherwise, so
     * callers must check for null.
     */
    public StatsEvent getStatsInfo() {
        if (statsHandle != null) {
            return statsHandle.mergeEvents();
        }
        return null;
    }

    /**
     * Protected pattern text resolved through StringLookup for subclasses; the formatter below
     * resolves its own pattern with a separate lookup call.
     */
    protected static final String DATE_FORMAT = StringLookup.lookup("", "");
    /**
     * One formatter shared by every instance, built once at class initialization with the device
     * default locale.
     */
    private static final SimpleDateFormat timestampFormat =
            new SimpleDateFormat(StringLookup.lookup("", ""), Locale.getDefault());

    /**
     * 默认拥有的字段
     */
    public StatsParams(@NonNull String orderId, @NonNull final String logType, @NonNull String slotId) {

        // Each seed entry goes through putNonBlank, so an empty identifier is left out of the map
        // rather than stored empty; the call order here is the order these pairs appear in
        // toString.
        putNonBlank(StringLookup.lookup("", ""), orderId);
        putNonBlank(StringLookup.lookup("", ""), logType);
        putNonBlank(StringLookup.lookup("", ""), slotId);
        // The formatted wall-clock time of construction, using the shared formatter.
        putNonBlank(StringLookup.lookup("", ""), timestampFormat.format(new Date()));
        // Epoch milliseconds from a second clock read, so it can differ slightly from the
        // formatted time above; for example, one second after the epoch is stored as "1000".
        putNonBlank(StringLookup.lookup("", ""), String.valueOf(System.currentTimeMillis()));

        putAll(params);
    }

    /**
     * Holds 108 parameter key strings, each resolved by StringLookup when this nested class is
     * initialized.
     */
    public static final class ParamKeys {
        public static final String PARAM_KEY_01 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_02 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_03 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_04 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_05 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_06 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_07 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_08 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_09 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_10 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_11 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_12 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_13 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_14 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_15 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_16 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_17 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_18 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_19 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_20 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_21 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_22 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_23 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_24 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_25 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_26 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_27 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_28 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_29 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_30 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_31 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_32 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_33 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_34 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_35 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_36 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_37 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_38 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_39 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_40 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_41 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_42 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_43 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_44 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_45 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_46 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_47 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_48 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_49 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_50 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_51 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_52 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_53 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_54 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_55 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_56 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_57 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_58 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_59 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_60 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_61 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_62 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_63 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_64 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_65 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_66 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_67 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_68 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_69 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_70 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_71 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_72 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_73 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_74 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_75 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_76 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_77 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_78 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_79 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_80 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_81 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_82 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_83 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_84 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_85 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_86 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_87 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_88 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_89 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_90 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_91 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_92 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_93 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_94 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_95 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_96 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_97 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_98 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_99 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_100 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_101 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_102 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_103 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_104 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_105 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_106 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_107 = StringLookup.lookup("", "");
        public static final String PARAM_KEY_108 = StringLookup.lookup("", "");
    }

    /**
     * Holds 18 extra key strings, resolved the same way when this nested class is initialized.
     */
    public static final class ExtraKeys {
        public static final String EXTRA_KEY_01 = StringLookup.lookup("", "");
        public static final String EXTRA_KEY_02 = StringLookup.lookup("", "");
        public static final String EXTRA_KEY_03 = StringLookup.lookup("", "");
        public static final String EXTRA_KEY_04 = StringLookup.lookup("", "");
        public static final String EXTRA_KEY_05 = StringLookup.lookup("", "");
        public static final String EXTRA_KEY_06 = StringLookup.lookup("", "");
        public static final String EXTRA_KEY_07 = StringLookup.lookup("", "");
        public static final String EXTRA_KEY_08 = StringLookup.lookup("", "");
        public static final String EXTRA_KEY_09 = StringLookup.lookup("", "");
        public static final String EXTRA_KEY_10 = StringLookup.lookup("", "");
        public static final String EXTRA_KEY_11 = StringLookup.lookup("", "");
        public static final String EXTRA_KEY_12 = StringLookup.lookup("", "");
        public static final String EXTRA_KEY_13 = StringLookup.lookup("", "");
        public static final String EXTRA_KEY_14 = StringLookup.lookup("", "");
        public static final String EXTRA_KEY_15 = StringLookup.lookup("", "");
        public static final String EXTRA_KEY_16 = StringLookup.lookup("", "");
        public static final String EXTRA_KEY_17 = StringLookup.lookup("", "");
        public static final String EXTRA_KEY_18 = StringLookup.lookup("", "");
    }
}
