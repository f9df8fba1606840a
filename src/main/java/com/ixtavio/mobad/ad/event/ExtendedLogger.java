package com.ixtavio.mobad.ad.event;

import app.strings.StringLookup;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.ad.AdNotifier;
import com.ixtavio.mobad.ad.AdReporter;

import java.util.List;

public interface ExtendedLogger extends EventLogger, AdNotifier, AdReporter
{
    ExtendedLogger DEFAULT2 = new ExtendedLogger()
    {
        @Override
        public void logEvent(PageInfo2 pageInfo)
        {
            Logger2.debug(StringLookup.lookup("", ""),
                StringLookup.lookup("", ""), pageInfo
            );
        }

        @Override
        public void logEventDetail(PageInfo2 pageInfo, AdData2 adData)
        {
            Logger2.debug(StringLookup.lookup("", ""),
                StringLookup.lookup("", ""), pageInfo,
                StringLookup.lookup("", ""), adData
            );
        }

        // Declared by one of the extended interfaces rather than here. The code is appended to the
        // looked-up label, so a null code is turned into text by string concatenation rather than
        // rejected.
        @Override
        public void logMessage(String code)
        {
            Logger2.debug(StringLookup.lookup("", ""),
                StringLookup.lookup("", "") + code
            );
        }

        @Override
        public void logEvents(List<AdData2> list)
        {
            Logger2.debug(StringLookup.lookup("", ""),
                StringLookup.lookup("", ""), list
            );
        }

        // A null varargs array is replaced by a looked-up placeholder before concatenation, so
        // null itself never reaches the message expression.
        @Override
        public void logParams(Object... params)
        {
            Logger2.debug(StringLookup.lookup("", ""),
                StringLookup.lookup("", "") + (params == null ? StringLookup.lookup("", "") : params)
            );
        }

        @Override
        public void logDebug(Object... params)
        {
            Logger2.debug(StringLookup.lookup("", ""),
                StringLookup.lookup("", "") + (params == null ? StringLookup.lookup("", "") : params)
            );
        }
    };

    void logDebug(Object... params);
}
