/*
 * Gathers the integer and string constants the SDK passes around, grouped as nested annotation
 * types and static holder classes, and adds one check, isMatched, that pairs a NetworkMode value
 * with the NetworkState values it accepts. The annotation types carry int constants and can also
 * mark parameters, as isMatched does with @NetworkState and @NetworkMode. The string keys are not
 * literals: each comes from StringLookup.lookup when its holder is first initialized, so they are
 * not compile-time constants and are not inlined into callers. Every field is final and holds an
 * int, long or String, so nothing here holds mutable state.
 */
package com.elravo.sdk.constant;

import app.strings.StringLookup;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class AdConstants {

    /**
     * Top-level pair of int flags, 1 and 0, separate from NetworkState.stateAll, which is 100
     * rather than 1.
     */
    public static final int typeAll = 1;
    public static final int typeNone = 0;

    /**
     * Whether the given state is accepted for the given mode; the value 100 on either side stands for "all".
     */
    public static boolean isMatched(@NetworkState int state, @NetworkMode int mode) {
        // Mode 100 returns before the switch, so any state is accepted, even one not declared in
        // NetworkState; for example isMatched(42, 100) is true.
        if (mode == NetworkMode.modeHundred) {
            return true;
        }
        // Past the early return, each mode accepts one specific state plus stateAll (100); for
        // example mode 5 accepts states 3 and 100 and rejects state 1.
        switch (mode) {
            case NetworkMode.modeOne:
                return state == NetworkState.stateOne || state == NetworkState.stateAll;
            // Modes 2, 3 and 4 fall through to one shared case, so all three accept state 2 or
            // 100.
            case NetworkMode.modeTwo:
            case NetworkMode.modeThree:
            case NetworkMode.modeFour:
                return state == NetworkState.stateTwo || state == NetworkState.stateAll;
            case NetworkMode.modeFive:
                return state == NetworkState.stateThree || state == NetworkState.stateAll;
            case NetworkMode.modeSix:
                return state == NetworkState.stateFour || state == NetworkState.stateAll;
            case NetworkMode.modeSeven:
                return state == NetworkState.stateFive || state == NetworkState.stateAll;
            // Past mode 7 the pairing is not number for number: mode 8 accepts state 7 and mode 9
            // accepts state 6.
            case NetworkMode.modeEight:
                return state == NetworkState.stateSeven || state == NetworkState.stateAll;
            case NetworkMode.modeNine:
                return state == NetworkState.stateSix || state == NetworkState.stateAll;
            // Modes 10 through 13, and any value not declared in NetworkMode, land here and match
            // nothing, not even stateAll.
            default:
                return false;
        }
    }

    public @interface StatusType {
    }

    /**
     * Values taken by the mode argument of isMatched; 100 is handled before the switch, and 10 to
     * 13 have no case there, so they always yield false.
     */
    public @interface NetworkMode {
        int modeOne = 1;
        int modeTwo = 2;
        int modeThree = 3;
        int modeFour = 4;
        int modeFive = 5;
        int modeSix = 6;
        int modeSeven = 7;
        int modeEight = 8;
        int modeNine = 9;
        int modeTen = 10;
        int modeEleven = 11;
        int modeTwelve = 12;
        int modeThirteen = 13;
        int modeHundred = 100;
    }

    /**
     * Ids 1 through 26 are all present, with 18 and 19 declared out of order; a second block runs
     * 10000 through 10010, and one id is -1. Code that compares ids must therefore not rely on
     * declaration order or on a single contiguous range.
     */
    public @interface AdnIds {
        // adn id
        int ADN_ID_HUICHUAN = 1;
        int ADN_ID_PANGOLIN = 2;
        int ADN_ID_TENCENT = 3;
        int ADN_ID_HONGSHUN = 4;
        int ADN_ID_PX = 5;
        int ADN_ID_KAIJIA = 6;
        int ADN_ID_BAIDU = 7;
        int ADN_ID_KUAISHOU = 8;
        int ADN_ID_ALIMAMA = 9;
        int ADN_ID_HUAWEI = 10;
        int ADN_ID_JD = 11;
        int ADN_ID_ADM_BUSINESS = 12;
        int ADN_ID_ADM_MARKET = 13;
        int ADN_ID_HC_BRAND = 14;
        int ADN_ID_HC_DEFAULT = 15;
        int ADN_ID_INFOFLOW_HUICHUAN = 16;
        int ADN_ID_YOUKEYING = 17;
        int ADN_ID_WO_LONG = 19;
        int ADN_ID_TANX = 18;
        /**
         * The only negative id here, so a test such as id > 0 excludes it while admitting every
         * other AdnIds value.
         */
        int ADN_ID_DIANGUAN = -1;

        int adnKind20 = 20;
        int adnKind21 = 21;
        int adnKind22 = 22;
        int adnSpecial10000 = 10000;
        int adnSpecial10001 = 10001;
        int adnSpecial10002 = 10002;
        int adnKind23 = 23;
        int adnSpecial10003 = 10003;
        int adnKind24 = 24;
        int adnSpecial10004 = 10004;
        int adnSpecial10005 = 10005;
        int adnKind25 = 25;
        int adnKind26 = 26;
        int adnSpecial10006 = 10006;
        int adnSpecial10007 = 10007;
        int adnSpecial10008 = 10008;
        int adnSpecial10009 = 10009;
        int adnSpecial10010 = 10010;
    }

    /**
     * ERROR is 0 and IDLE is -1, so both sit below stepOne to stepFive (1 to 5); a test like state
     * >= stepOne treats neither as a reached step.
     */
    public @interface LoadState {
        int ERROR = 0;
        int IDLE = -1;

        int stepOne = 1;
        int stepTwo = 2;
        int stepThree = 3;
        int stepFour = 4;
        int stepFive = 5;
    }

    public @interface LevelType {
        int levelNone = 0;

        int levelLow = 1;

        int levelHigh = 2;
    }

    /**
     * -1 marks failure and 1 to 3 the other outcomes; 0 is not declared, so an int field left at
     * its default matches none of these names.
     */
    public @interface ResultState {
        int resultFail = -1;
        int resultSuccessOne = 1;
        int resultPartial = 2;
        int resultPending = 3;
    }

    public @interface SwitchState {
        int stateOff = 0;
        int stateOn = 1;
    }

    /**
     * typeUnknown is -1, leaving 0 undeclared, so an unset int field is neither unknown nor any
     * known type.
     */
    public @interface FormatType {
        int typeUnknown = -1;
        int typeOne = 1;
        int typeTwo = 2;
        int typeThree = 3;
        int typeFour = 4;
    }

    /**
     * modeAuto is -1 rather than 2, which keeps 0 and 1 with the same meaning as SwitchState and
     * BoolFlag.
     */
    public @interface ToggleMode {
        int modeOff = 0;
        int modeOn = 1;
        int modeAuto = -1;
    }

    public @interface Orientation {
        int orientationPortrait = 1;
        int orientationLandscape = 2;
    }

    public @interface FlagValues {
        int flagEnabled = 1;
    }

    public @interface SceneType {
        int sceneOne = 1;
        int sceneTwo = 2;
        int sceneThree = 3;
        int sceneFour = 4;
        int sceneFive = 5;
        int sceneSix = 6;
    }

    /**
     * sourceLocal is 0, the default of an unassigned int field, so an unset value reads as local;
     * REMOTE is -1.
     */
    public @interface SourceType {
        int sourceLocal = 0;
        int REMOTE = -1;
    }

    /**
     * Kind values come in runs with gaps: 1 to 9, 11 to 20, 31 to 34, 41 to 43, 51, 61, 71 to 72
     * and 81 to 82; 10 and 21 to 30, for example, are not declared.
     */
    public @interface SlotKind {
        int kind1 = 1;
        int kind2 = 2;
        int kind3 = 3;
        int kind4 = 4;
        int kind5 = 5;
        int kind6 = 6;
        int kind7 = 7;
        int kind8 = 8;
        int kind9 = 9;
        int kind11 = 11;
        int kind12 = 12;
        int kind13 = 13;
        int kind14 = 14;
        int kind15 = 15;
        int kind16 = 16;
        int kind17 = 17;
        int kind18 = 18;
        int kind19 = 19;
        int kind20 = 20;
        int kind31 = 31;
        int kind32 = 32;
        int kind33 = 33;
        int kind34 = 34;
        int kind41 = 41;
        int kind42 = 42;
        int kind43 = 43;
        int kind51 = 51;
        int kind61 = 61;
        int kind71 = 71;
        int kind72 = 72;
        int kind81 = 81;
        int kind82 = 82;
    }

    public @interface PhaseType {
        int phaseStart = 1;
        int phaseMid = 2;
        int phaseEnd = 3;
    }

    public @interface ActionCode {
        int actionOne = 1;
        int actionTwo = 2;
        int actionThree = 3;
        int actionFour = 4;
    }

    public @interface GradeLevel {
        int gradeOne = 1;
        int gradeTwo = 2;
        int gradeThree = 3;
        int gradeFour = 4;
    }

    public @interface Priority {
        int priorityLow = 1;
        int priorityMid = 2;
        int priorityHigh = 3;
    }

    public @interface BoolFlag {
        int enabledNo = 0;
        int enabledYes = 1;
    }

    /**
     * State values for isMatched: 1 to 7 each pair with at least one mode, and 100 is accepted by
     * modes 1 to 9 and, through the early return, by mode 100.
     */
    public @interface NetworkState {
        int stateOne = 1;
        int stateTwo = 2;
        int stateThree = 3;
        int stateFour = 4;
        int stateFive = 5;
        int stateSix = 6;
        int stateSeven = 7;
        int stateAll = 100;
    }

    public static class TimeConstants {
        /**
         * The product is computed in int arithmetic and then widened to long: 24*60*60*1000 =
         * 86,400,000, which fits in an int. Scaling it inside an int expression, such as 30 days
         * at 2,592,000,000, would exceed Integer.MAX_VALUE unless a long operand is used.
         */
        public static final long dayMillis = 24 * 60 * 60 * 1000;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ConfigKeys {
        String keyPrimary = StringLookup.lookup("", "");
        String keySecondary = StringLookup.lookup("", "");
        String keyTertiary = StringLookup.lookup("", "");
    }

    public static final class RequestKeys {
        /**
         * Each key is resolved once, when RequestKeys is first initialized; an unchecked exception
         * thrown inside StringLookup.lookup at that point surfaces as an
         * ExceptionInInitializerError on that first access.
         */
        public static final String keyVersion = StringLookup.lookup("", "");
        public static final String keyDeviceId = StringLookup.lookup("", "");
        public static final String keyPackage = StringLookup.lookup("", "");
        public static final String keyOs = StringLookup.lookup("", "");
        public static final String keyModel = StringLookup.lookup("", "");
        public static final String keyBrand = StringLookup.lookup("", "");
        public static final String keyNetwork = StringLookup.lookup("", "");
        public static final String keyCarrier = StringLookup.lookup("", "");
        public static final String keyScreen = StringLookup.lookup("", "");
        public static final String keyDensity = StringLookup.lookup("", "");
        public static final String keyLanguage = StringLookup.lookup("", "");
        public static final String keyTimezone = StringLookup.lookup("", "");
        public static final String keyLat = StringLookup.lookup("", "");
        public static final String keyLng = StringLookup.lookup("", "");
        public static final String keyIp = StringLookup.lookup("", "");
        public static final String keyUa = StringLookup.lookup("", "");
        public static final String keyAppName = StringLookup.lookup("", "");
        public static final String keyAppVersion = StringLookup.lookup("", "");
        public static final String keySdkVersion = StringLookup.lookup("", "");
        public static final String keyEventType = StringLookup.lookup("", "");
        public static final String keyEventTime = StringLookup.lookup("", "");
        public static final String keyPageId = StringLookup.lookup("", "");
        public static final String keySessionId = StringLookup.lookup("", "");
        public static final String keyRequestId = StringLookup.lookup("", "");
        public static final String keyPlacement = StringLookup.lookup("", "");
        public static final String keyCreative = StringLookup.lookup("", "");
        public static final String keyBidPrice = StringLookup.lookup("", "");
        public static final String keyCurrency = StringLookup.lookup("", "");
        public static final String keyImpression = StringLookup.lookup("", "");
        public static final String keyClick = StringLookup.lookup("", "");
        public static final String keyReward = StringLookup.lookup("", "");
        public static final String keyExtra = StringLookup.lookup("", "");
    }

    /**
     * Holds four string keys next to int codes; the codes are not contiguous, running in groups
     * such as 2 to 14, 203 to 208 and 806 to 808, plus 1 and 1000.
     */
    public static final class ErrorCodes {
        public static final String keyAdId = StringLookup.lookup("", "");
        public static final String keyAppKey = StringLookup.lookup("", "");
        public static final String keySlot = StringLookup.lookup("", "");
        public static final String keyToken = StringLookup.lookup("", "");
        public static final int errorInvalid = 2;
        public static final int errorNetwork = 3;
        public static final int errorLimit = 5;
        public static final int errorQuota = 6;
        public static final int errorCancel = 8;
        public static final int errorTimeout = 14;
        public static final int errorParse = 203;
        public static final int errorServer = 204;
        public static final int errorAuth = 205;
        public static final int errorRetry = 206;
        public static final int errorBusy = 207;
        public static final int errorUnknown = 208;
        public static final int errorPolicy = 806;
        public static final int errorFormat = 807;
        public static final int errorSize = 808;
        /**
         * resultOk and resultSuccess both equal 1, so a comparison against either name gives the
         * same result.
         */
        public static final int resultOk = 1;
        public static final int errorGeneric = 1000;
        public static final int resultSuccess = 1;
    }

    /**
     * Shares most field names with RequestKeys, but each class resolves its own fields, so
     * RequestKeys.keyVersion and ReportKeys.keyVersion are separate fields. ReportKeys adds
     * timing, error, retry and cache entries such as keyLatency and keyRetryCount.
     */
    public static final class ReportKeys {
        public static final String keyVersion = StringLookup.lookup("", "");
        public static final String keyDeviceId = StringLookup.lookup("", "");
        public static final String keyPackage = StringLookup.lookup("", "");
        public static final String keyOs = StringLookup.lookup("", "");
        public static final String keyModel = StringLookup.lookup("", "");
        public static final String keyBrand = StringLookup.lookup("", "");
        public static final String keyNetwork = StringLookup.lookup("", "");
        public static final String keyCarrier = StringLookup.lookup("", "");
        public static final String keyScreen = StringLookup.lookup("", "");
        public static final String keyDensity = StringLookup.lookup("", "");
        public static final String keyLanguage = StringLookup.lookup("", "");
        public static final String keyTimezone = StringLookup.lookup("", "");
        public static final String keyLat = StringLookup.lookup("", "");
        public static final String keyLng = StringLookup.lookup("", "");
        public static final String keyIp = StringLookup.lookup("", "");
        public static final String keyUa = StringLookup.lookup("", "");
        public static final String keyAppName = StringLookup.lookup("", "");
        public static final String keyAppVersion = StringLookup.lookup("", "");
        public static final String keySdkVersion = StringLookup.lookup("", "");
        public static final String keyEventType = StringLookup.lookup("", "");
        public static final String keyEventTime = StringLookup.lookup("", "");
        public static final String keyPageId = StringLookup.lookup("", "");
        public static final String keySessionId = StringLookup.lookup("", "");
        public static final String keyRequestId = StringLookup.lookup("", "");
        public static final String keyPlacement = StringLookup.lookup("", "");
        public static final String keyLatency = StringLookup.lookup("", "");
        public static final String keyErrorCode = StringLookup.lookup("", "");
        public static final String keyErrorMsg = StringLookup.lookup("", "");
        public static final String keyRetryCount = StringLookup.lookup("", "");
        public static final String keyCacheHit = StringLookup.lookup("", "");
        public static final String keyDuration = StringLookup.lookup("", "");
        public static final String keyCreative = StringLookup.lookup("", "");
        public static final String keyBidPrice = StringLookup.lookup("", "");
        public static final String keyCurrency = StringLookup.lookup("", "");
        public static final String keyImpression = StringLookup.lookup("", "");
        public static final String keyClick = StringLookup.lookup("", "");
        public static final String keyReward = StringLookup.lookup("", "");
        public static final String keyExtra = StringLookup.lookup("", "");
    }
}
