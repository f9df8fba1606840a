/*
 * Classifies HTTP method names by case-insensitive comparison with looked-up names;
 * HttpConnection.getRedirectRequest uses permitsRequestBody to decide whether a redirect drops the
 * body.
 */
package com.elravo.sdk.common.net.http;

import app.strings.StringLookup;

import com.elravo.sdk.util.StringUtil2;

public class HttpMethods {

    /**
     * Private, so the class is used only through its static methods.
     */
    private HttpMethods() {
    }

    /**
     * Null or empty gives false; otherwise true only for a match with one of five names.
     */
    public static boolean isSafeMethod(String method) {
        if(StringUtil2.isEmpty(method)){
            return false;
        }
        return method.equalsIgnoreCase(StringLookup.lookup("", "")) || method.equalsIgnoreCase(StringLookup.lookup("", ""))
                || method.equalsIgnoreCase(StringLookup.lookup("", "")) || method.equalsIgnoreCase(StringLookup.lookup("", ""))
                || method.equalsIgnoreCase(StringLookup.lookup("", ""));
    }

    /**
     * True for every method isSafeMethod accepts plus five more names, so its accepted set always
     * contains the safe set.
     */
    public static boolean permitsRequestBody(String method) {
        if(StringUtil2.isEmpty(method)){
            return false;
        }
        return isSafeMethod(method) || method.equalsIgnoreCase(StringLookup.lookup("", ""))
                || method.equalsIgnoreCase(StringLookup.lookup("", "")) || method.equalsIgnoreCase(StringLookup.lookup("", ""))
                || method.equalsIgnoreCase(StringLookup.lookup("", "")) || method.equalsIgnoreCase(StringLookup.lookup("", ""));
    }
}
