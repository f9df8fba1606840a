package com.ixtavio.mobad.ad.event;

import app.strings.StringLookup;

import com.ixtavio.cmn.log.Logger2;

import java.util.List;

public interface ItemLogger extends Listener<AdInfo2>
{
    ItemLogger DEFAULT = new ItemLogger()
    {
        // Declared by Listener rather than here. The index and path are concatenated between
        // labels into a single message.
        @Override
        public void logIndexed(int index, String path)
        {
            Logger2.debug(StringLookup.lookup("", ""),
                StringLookup.lookup("", "") + index + StringLookup.lookup("", "") + path
            );
        }

        // The two null checks are written in opposite senses but behave the same way: a present
        // value is printed, and a null one is replaced by the placeholder.
        @Override
        public void logPair(PageInfo2 pageInfo, AdInfo2 adInfo)
        {
            Logger2.debug(StringLookup.lookup("", ""),
                StringLookup.lookup("", "") + (pageInfo != null ? pageInfo.toString() : StringLookup.lookup("", "")) +
                    StringLookup.lookup("", "") + (adInfo == null ? StringLookup.lookup("", "") : adInfo)
            );
        }

        // Unlike the other callbacks, the list is passed to Logger2 as a separate argument instead
        // of being concatenated into the message.
        @Override
        public void logItems(List<AdInfo2> list)
        {
            Logger2.debug(StringLookup.lookup("", ""),
                StringLookup.lookup("", ""), list
            );
        }

        @Override
        public void onShow(AdInfo2 adInfo)
        {
            Logger2.debug(StringLookup.lookup("", ""),
                StringLookup.lookup("", "") +
                    (adInfo == null ? StringLookup.lookup("", "") : adInfo)
            );
        }

        @Override
        public void onClick(AdInfo2 adInfo)
        {
            Logger2.debug(StringLookup.lookup("", ""),
                StringLookup.lookup("", "") +
                    (adInfo == null ? StringLookup.lookup("", "") : adInfo)
            );
        }

        @Override
        public void onClose(AdInfo2 adInfo)
        {
            Logger2.debug(StringLookup.lookup("", ""),
                StringLookup.lookup("", "") +
                    (adInfo == null ? StringLookup.lookup("", "") : adInfo)
            );
        }

        @Override
        public void onError(AdInfo2 adInfo)
        {
            Logger2.debug(StringLookup.lookup("", ""),
                StringLookup.lookup("",
                    "") + (adInfo == null ? StringLookup.lookup(
                    "",
                    "") : adInfo)
            );
        }
    };

    void logPair(PageInfo2 pageInfo, AdInfo2 adInfo);

    void onShow(AdInfo2 adInfo);

    void onClick(AdInfo2 adInfo);

    void onClose(AdInfo2 adInfo);

    void onError(AdInfo2 adInfo);
}
