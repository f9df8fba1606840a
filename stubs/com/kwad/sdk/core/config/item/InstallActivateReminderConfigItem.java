// Stand-in for a Kuaishou ad SDK config item: its value is a model that its JSON adapter reads and writes.
package com.kwad.sdk.core.config.item;

public class InstallActivateReminderConfigItem extends BaseConfigItem<InstallActivateReminderConfigItem.InstallActivateReminderConfig> {
    public InstallActivateReminderConfigItem() {
        super("", new InstallActivateReminderConfig());
    }


    public static class InstallActivateReminderConfig extends com.kwad.sdk.core.JsonModel {
        public int noticeTotalCount;
        public int perAppNoticeCount;
        public int noticeAppearTime;
        public int noticeContinueTime;
    }
}
