/*
 * Converts a raw map of event fields into a StatisticEvent through its Builder, returning null
 * when the map is null or any field has the wrong type. String values are cast to String, and the
 * duration and time values must be Long objects. Missing numbers fall back to defaults: the record
 * id becomes -1, both durations 0 and the current time the system clock.
 */
package com.ixtavio.acs.st.entity;

import app.strings.StringLookup;

import com.ixtavio.acs.st.utils.LogUtils;
import com.ixtavio.cmn.biz.requeststatistic.StatisticEvent;

import java.util.Map;

public class StatEventMapper {

    public static StatisticEvent toStatisticEvent(Map val) {
        if (null != val) {
            // Stays -1 when the key is absent or empty; a map value "42" gives 42.
            long recordId = -1;
            try {
                if (null != val.get(StringLookup.lookup("", ""))
                        && !"".equals(((String) val.get(StringLookup.lookup("", ""))))) {
                    recordId = Long.valueOf((String) val.get(StringLookup.lookup("", "")));
                }
            } catch (Exception e) {
                // An unparseable value such as "abc" is logged as a warning and recordId stays -1;
                // only if the logging itself throws does the whole conversion give up with null.
                try {
                    LogUtils.warn(StringLookup.lookup("", ""), "", e);
                } catch (Exception logException) {
                    return null;
                }
            }
            try {
                // A value that is present but not a Long throws ClassCastException here, which the
                // catch below turns into a null result.
                long duration = (null == val.get(StringLookup.lookup("", ""))
                        ? 0 : (Long) val.get(StringLookup.lookup("", "")));
                long cacheDuration = (null == val.get(StringLookup.lookup("", ""))
                        ? 0 : (Long) val.get(StringLookup.lookup("", "")));
                // A missing time falls back to the moment of conversion, not the moment the event
                // occurred.
                long currentTimeMillis = (null == val.get(StringLookup.lookup("", ""))
                        ? System.currentTimeMillis() : (Long) val.get(StringLookup.lookup("", "")));
                StatisticEvent statisticEvent = new StatisticEvent.Builder(
                        (String) val.get(StringLookup.lookup("", "")), (String) val.get(StringLookup.lookup("", "")), recordId,
                        duration, cacheDuration, (String) val.get(StringLookup.lookup("", "")))
                        .setCurrentTime(currentTimeMillis)
                        .setExt((String) val.get(StringLookup.lookup("", ""))).
                                setNet((String) val.get(StringLookup.lookup("", "") )).
                                setSdkVersion(StringLookup.lookup("", "")).
                                build();
                return statisticEvent;
            } catch (Exception e) {
                // Any failure while reading fields or building the event ends the conversion with
                // null rather than a partial event.
                return null;
            }
        } else {
            return null;
        }
    }
}
