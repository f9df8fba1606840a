/*
 * Gives the current time as a Date, as milliseconds or as a formatted string. Formatting yields an
 * empty string for a null date or any failure, after logging the failure.
 */
package com.ixtavio.cmn.b.date;

import app.strings.StringLookup;

import com.ixtavio.cmn.an.log.LogTool;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtils {

    public static String formatDate(Date date){
        if (date != null){
            try{
                // A new SimpleDateFormat per call avoids sharing one instance, since
                // SimpleDateFormat is not thread-safe.
                SimpleDateFormat dateFormat = new SimpleDateFormat(StringLookup.lookup("", ""));
                return dateFormat.format(date);
            } catch(Exception e) {
                LogTool.info(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
            }
        }
        return "";
    }

    public static Date now(){
        return new Date();
    }

    public static String nowString(){
        String ret = "";
        try{
            // formatDate never returns null, so ret is either the formatted time or the empty
            // string.
            ret = formatDate(now());
        } catch (Exception e){
            LogTool.info(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
        }
        return ret;
    }

    public static long currentMillis() {
        return System.currentTimeMillis();
    }
}
