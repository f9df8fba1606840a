/*
 * Defines the integer ad type codes 1 to 13 and maps each one except 9 to a display name through
 * StringLookup.
 */
package com.elravo.adn.huichuan.constant;

import app.strings.StringLookup;

public class AdTypeCodes {
    public static final int codeOne = 1;
    public static final int codeNine = 9;
    public static final int codeTwo = 2;
    public static final int codeThree = 3;
    public static final int codeFour = 4;
    public static final int codeFive = 5;
    public static final int codeSix = 6;
    public static final int codeSeven = 7;
    public static final int codeEight = 8;
    public static final int codeTen = 10;
    public static final int codeEleven = 11;
    public static final int codeTwelve = 12;
    public static final int codeThirteen = 13;

    /**
     * A code with no case, such as 0, 9 or 14, returns "". Each other listed code returns its own
     * lookup result.
     */
    public static String getTypeName(int adType) {
        switch (adType) {
            case codeOne:
                return StringLookup.lookup("", "");
            case codeTwo:
                return StringLookup.lookup("", "");
            case codeThree:
                return StringLookup.lookup("", "");
            case codeFour:
                return StringLookup.lookup("", "");
            case codeFive:
                return StringLookup.lookup("", "");
            case codeSix:
                return StringLookup.lookup("", "");
            case codeSeven:
                return StringLookup.lookup("", "");
            case codeEight:
                return StringLookup.lookup("", "");
            case codeTen:
                return StringLookup.lookup("", "");
            case codeEleven:
                return StringLookup.lookup("", "");
            case codeTwelve:
                return StringLookup.lookup("", "");
            case codeThirteen:
                return StringLookup.lookup("", "");
            default:
                return "";
        }
    }
}
