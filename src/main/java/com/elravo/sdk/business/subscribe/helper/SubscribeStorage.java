package com.elravo.sdk.business.subscribe.helper;

import app.strings.StringLookup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.business.subscribe.model.BookApkInfo;
import com.elravo.sdk.business.subscribe.model.SubscribeEvent;
import com.elravo.sdk.util.FileUtil2;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SubscribeStorage {

    private static final String storageFileName = StringLookup.lookup("", "");

    @NonNull
    private final AdContext mAdContext;

    public SubscribeStorage(@NonNull AdContext adContext) {
        mAdContext = adContext;
    }

    private String getStoragePath() {
        return String.valueOf(mAdContext.getAppContext().getFilesDir()) + File.separator + StringLookup.lookup("", "") + File.separator + storageFileName;
    }

    public void saveEvent(@Nullable SubscribeEvent event) {
        if (event == null) return;
        RunLog.d(StringLookup.lookup("", ""), StringLookup.lookup("", "") + event);

        LocalSubscribeEvent localSubscribeEvent = (LocalSubscribeEvent) FileUtil2.readObject(getStoragePath());
        if (localSubscribeEvent == null) localSubscribeEvent = new LocalSubscribeEvent();
        if (localSubscribeEvent.mEvents == null) localSubscribeEvent.mEvents = new ArrayList<>();

        localSubscribeEvent.mEvents.remove(event);
        localSubscribeEvent.mEvents.add(event);

        RunLog.d(StringLookup.lookup("", ""), StringLookup.lookup("", "") + localSubscribeEvent.mEvents.toString());

        FileUtil2.writeObject(getStoragePath(), localSubscribeEvent);
    }

    public void removeEvents(@NonNull List<BookApkInfo> bookApkInfoList) {
        RunLog.d(StringLookup.lookup("", ""), StringLookup.lookup("", "") + bookApkInfoList);
        List<SubscribeEvent> subscribeEvents = loadEvents();
        if (subscribeEvents == null || subscribeEvents.size() == 0 || bookApkInfoList.size() == 0) return;

        Iterator<SubscribeEvent> it = subscribeEvents.iterator();
        while (it.hasNext()) {
            SubscribeEvent subscribeEvent = it.next();
            for (BookApkInfo bookApkInfo : bookApkInfoList) {
                if (subscribeEvent.apkId == bookApkInfo.apkId) {
                    it.remove();
                    break;
                }
            }
        }

        RunLog.d(StringLookup.lookup("", ""), StringLookup.lookup("", "") + subscribeEvents);
        FileUtil2.writeObject(getStoragePath(), new LocalSubscribeEvent(subscribeEvents));
    }

    @Nullable
    public List<SubscribeEvent> loadEvents() {
        LocalSubscribeEvent result = (LocalSubscribeEvent) FileUtil2.readObject(getStoragePath());
        return result == null ? null : result.mEvents;
    }

    private static class LocalSubscribeEvent implements Serializable {

        public LocalSubscribeEvent(List<SubscribeEvent> exposureInfos) {
            mEvents = exposureInfos;
        }

        public LocalSubscribeEvent() {
        }

        public List<SubscribeEvent> mEvents;
    }
}
