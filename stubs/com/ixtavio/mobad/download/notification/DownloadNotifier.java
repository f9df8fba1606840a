// Stand-in for the MobAd SDK's internal download notifier; its helpers write the show step as notify or show.
package com.ixtavio.mobad.download.notification;

public interface DownloadNotifier {

    void cancelAll();

    void cancel(int id);

    default void notify(int id, NotifyInfo info) {
        show(id, info);
    }

    default void show(int id, NotifyInfo info) {
        notify(id, info);
    }
}
