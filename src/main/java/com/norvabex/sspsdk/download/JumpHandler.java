/*
 * Base for ad jump actions. handle runs the subclass's launch to build a HandleResult, records the
 * jump in AdRecordDao, reports a download-start event, then runs the subclass's execute. The
 * context comes from AppContext when the handler is built.
 */
package com.norvabex.sspsdk.download;

import app.strings.StringLookup;

import android.content.Context;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.constant.EventType;
import com.norvabex.sspsdk.constant.ParamKey;
import com.norvabex.sspsdk.report.AdEventReporter;
import com.norvabex.sspsdk.log.AppContext;

import java.util.HashMap;
import java.util.Map;

abstract class JumpHandler implements ActionHandler {
    protected Context context;
    /**
     * Written into the info's error count and reported as the COUNT extra, so records show which
     * handler ran.
     */
    protected int type;

    protected JumpHandler(int type){
        this.context = AppContext.getContext();
        this.type = type;
    }

    @Override
    public boolean handle(@NonNull PlayStatistics info) {
        // 1.Action init
        HandleResult result = launch(info);
        // A failed launch returns false before any record is saved, any event is reported or
        // execute is called.
        if(!result.success){
            return false;
        }

        // 2.Set FallbackType
        info.setErrorCount(this.type);

        // 3.Save Record
        int fallbackType = this.type;
        Context context = this.context;
        // Looks up the record by token. With no record, info is inserted and the start event
        // carries COUNT. With quality 0 or 5, the record becomes 9 and the event goes out without
        // extras. Otherwise only a changed error count is saved.
        PlayStatistics record = AdRecordDao.getInstance(context).queryByKey(info.getToken());
        Map<ParamKey, Object> extras = new HashMap<>();
        if (record == null) {
            extras.put(ParamKey.COUNT, fallbackType);
            AdRecordDao.getInstance(context).insert(info);
            AdEventReporter.getInstance().report(info.getCacheKey(), info.getContentType(), EventType.DOWNLOAD_START, extras);
        } else if (record.getQuality() == 0 || record.getQuality() == 5) {
            record.setQuality(9);
            AdRecordDao.getInstance(context).update(record);
            AdEventReporter.getInstance().report(info.getCacheKey(), info.getContentType(), EventType.DOWNLOAD_START, extras);
        } else {
            if (record.getErrorCount() != info.getErrorCount()) {
                record.setErrorCount(info.getErrorCount());
                AdRecordDao.getInstance(context).update(record);
            }
        }

        // 4.Action exec
        boolean success = execute(result);
        StringLookup.lookup("", "");
        StringLookup.lookup("", "");
        info.serialize();

        return success;
    }

}
