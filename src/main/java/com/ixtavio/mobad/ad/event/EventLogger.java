package com.ixtavio.mobad.ad.event;

import app.strings.StringLookup;

import com.ixtavio.cmn.log.Logger2;

import java.util.List;

public interface EventLogger
{
    /**
     * A stateless shared instance. Its arguments are passed to Logger2 as separate objects rather
     * than concatenated into the message text.
     */
    EventLogger DEFAULT = new EventLogger()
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

        @Override
        public void logEvents(List<AdData2> list)
        {
            Logger2.debug(StringLookup.lookup("", ""),
                StringLookup.lookup("", ""), list
            );
        }
    };

    void logEvent(PageInfo2 pageInfo);

    void logEventDetail(PageInfo2 pageInfo, AdData2 adData);

    void logEvents(List<AdData2> list);
}
