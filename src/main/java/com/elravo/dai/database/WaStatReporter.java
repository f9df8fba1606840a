/*
 * Builds analytics events for ad loading, display, slot, URL and extra reports and queues them
 * without blocking the caller. Each public method posts a Runnable through ThreadUtils.post(4,
 * ...); the Runnable builds a StatsEvent, fills it with fixed fields and the caller's values, and
 * adds it to the ad context's retry or relay channel. The work is deferred, so arguments such as
 * detail maps are read when the task runs, not when the method returns. The class holds no fields,
 * so each call builds and sends its own event.
 */
package com.elravo.dai.database;

import ZN6hfv.UxhSlYxRhr_2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.dai.AdLoadResult;
import com.elravo.dai.AdResult;
import com.elravo.dai.config.ConfigItem;
import com.elravo.dai.config.ConfigManager;
import com.elravo.external.fastjson.JSON;
import com.elravo.sdk.business.engine.AdTask;
import com.elravo.sdk.common.model.StatsEvent;
import com.elravo.sdk.service.AdEngine;
import com.elravo.sdk.stats.analytics.WaStatsHelper;
import com.elravo.sdk.util.CollectionUtil;
import com.elravo.sdk.util.StringUtil;
import com.elravo.sdk.util.ThreadUtils;

import java.util.Iterator;
import java.util.Map;

public class WaStatReporter {

    public static void reportUrl(@Nullable final String subEvent, @NonNull final String url) {
        // Sends the given sub-event and url as one event through the relay channel.
        ThreadUtils.post(4, new Runnable() {
            @Override
            public void run() {
                UxhSlYxRhr_2.UxhSlYxRhr("", "");
                UxhSlYxRhr_2.UxhSlYxRhr("", "");
                StatsEvent event = new StatsEvent(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                event.putNonBlank(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                event.putNonBlank(UxhSlYxRhr_2.UxhSlYxRhr("", ""), subEvent);
                event.putNonBlank(UxhSlYxRhr_2.UxhSlYxRhr("", ""), url);
                AdEngine.getAdContext().getWaStatsRelay().addEvent(event);
            }
        });
    }

    /**
     * Adds a success or failure event for an ad load, plus its item name, time cost and any detail
     * entries, to the retry channel.
     */
    public static void reportResult(@NonNull final AdLoadResult result, @Nullable final Map<String, String> detail) {
        ThreadUtils.post(4, new Runnable() {
            @Override
            public void run() {
                UxhSlYxRhr_2.UxhSlYxRhr("", "");
                UxhSlYxRhr_2.UxhSlYxRhr("", "");
                StatsEvent event = new StatsEvent(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                // Success records the ad source; failure records the error code and message
                // instead.
                if (result.success) {
                    // 成功
                    event.putNonBlank(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                    event.putNonBlank(UxhSlYxRhr_2.UxhSlYxRhr("", ""), result.adSource);

                } else {
                    // 失败
                    event.putNonBlank(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                    event.putInt(UxhSlYxRhr_2.UxhSlYxRhr("", ""), result.errorCode);
                    event.putNonBlank(UxhSlYxRhr_2.UxhSlYxRhr("", ""), result.errorMessage);
                }
                event.putNonBlank(UxhSlYxRhr_2.UxhSlYxRhr("", ""), result.itemName);
                event.putLong(UxhSlYxRhr_2.UxhSlYxRhr("", ""), result.timeCost);

                // Detail entries are added after the fixed fields, each through putNonBlank.
                if (!CollectionUtil.isEmpty(detail)) {
                    for (Map.Entry<String, String> entry : detail.entrySet()) {
                        event.putNonBlank(entry.getKey(), entry.getValue());
                    }
                }

                // Unlike the relay methods in this class, this event goes to the retry channel.
                AdEngine.getAdContext().getWaStatsRetry().addEvent(event);
            }
        });
    }

    /**
     * Sends a sub-event with optional detail entries, through the retry channel like reportResult.
     */
    public static void reportEvent(@NonNull final String subEvent, @Nullable final Map<String, String> detail) {
        ThreadUtils.post(4, new Runnable() {
            @Override
            public void run() {
                UxhSlYxRhr_2.UxhSlYxRhr("", "");
                UxhSlYxRhr_2.UxhSlYxRhr("", "");
                StatsEvent event = new StatsEvent(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                event.putNonBlank(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                event.putNonBlank(UxhSlYxRhr_2.UxhSlYxRhr("", ""), subEvent);

                if (!CollectionUtil.isEmpty(detail)) {
                    for (Map.Entry<String, String> entry : detail.entrySet()) {
                        event.putNonBlank(entry.getKey(), entry.getValue());
                    }
                }

                AdEngine.getAdContext().getWaStatsRetry().addEvent(event);
            }
        });
    }

    /**
     * Sends a display outcome through the relay channel; on failure it also attaches the matching
     * config item as JSON.
     */
    public static void reportDisplayResult(@NonNull final AdResult result) {
       ThreadUtils.post(4, new Runnable() {
           @Override
           public void run() {
              UxhSlYxRhr_2.UxhSlYxRhr("", "");
              UxhSlYxRhr_2.UxhSlYxRhr("", "");
              StatsEvent event = new StatsEvent(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
              if (result.success) {
                  event.putNonBlank(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
              } else {
                  event.putNonBlank(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                  event.putInt(UxhSlYxRhr_2.UxhSlYxRhr("", ""), result.errorCode);
                  event.putNonBlank(UxhSlYxRhr_2.UxhSlYxRhr("", ""), result.errorMessage);
                  // The config item is looked up only on failure and only when itemName is not
                  // empty; an empty string is stored when no item is found.
                  if (StringUtil.isNotEmpty(result.itemName)) {
                      try {
                          ConfigItem item = ConfigManager.getInstance().getItemByName(result.itemName);
                          event.putNonBlank(UxhSlYxRhr_2.UxhSlYxRhr("", ""), item == null ? "" : JSON.toJSONString(item));
                      } catch (Throwable e) {
                          e.printStackTrace();
                      }
                  }
              }
              // Item name, time cost and url are added for success and failure alike.
              event.putNonBlank(UxhSlYxRhr_2.UxhSlYxRhr("", ""), result.itemName);
              event.putLong(UxhSlYxRhr_2.UxhSlYxRhr("", ""), result.timeCost);
              event.putNonBlank(UxhSlYxRhr_2.UxhSlYxRhr("", ""), result.url);

              AdEngine.getAdContext().getWaStatsRelay().addEvent(event);
           }
       });
    }

    /**
     * Sends a slot event built from the task, with the given sub-event, item name, error values
     * and the task's slot key, through the relay channel.
     */
    public static void reportSlot(@NonNull final AdTask task, @NonNull final String subEvent,
                                  @Nullable final String itemName,
                                  @Nullable final String errorCode,
                                  @Nullable final String errorMessage) {
        ThreadUtils.post(4, new Runnable() {
            @Override
            public void run() {
                UxhSlYxRhr_2.UxhSlYxRhr("", "");
                UxhSlYxRhr_2.UxhSlYxRhr("", "");
                // The event is created with the task, then task params and task info are appended
                // before the caller's fields are set.
                StatsEvent event = new StatsEvent(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""), task);
                WaStatsHelper.appendTaskParams(event, task);
                WaStatsHelper.appendTaskInfo(task, event);
                event.putNonBlank(UxhSlYxRhr_2.UxhSlYxRhr("", ""), subEvent);
                event.putNonBlank(UxhSlYxRhr_2.UxhSlYxRhr("", ""), itemName);
                event.putNonBlank(UxhSlYxRhr_2.UxhSlYxRhr("", ""), errorCode);
                event.putNonBlank(UxhSlYxRhr_2.UxhSlYxRhr("", ""), errorMessage);
                event.putNonBlank(UxhSlYxRhr_2.UxhSlYxRhr("", ""), task.getSlotKey());

                AdEngine.getAdContext().getWaStatsRelay().addEvent(event);
            }
        });
    }
    /**
     * Sends an event with the given fields plus detail entries, where a field already set on the
     * event wins over a detail entry with the same key.
     */
    public static void reportExtra(@NonNull final String subEvent,
                                   @Nullable final String itemName,
                                   @Nullable final String errorCode,
                                   @Nullable final String errorMessage,
                                   @Nullable final Map<String, String> detail) {
        ThreadUtils.post(4, new Runnable() {
            @Override
            public void run() {
                UxhSlYxRhr_2.UxhSlYxRhr("", "");
                UxhSlYxRhr_2.UxhSlYxRhr("", "");
                StatsEvent event = new StatsEvent(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                event.putNonBlank(UxhSlYxRhr_2.UxhSlYxRhr("", ""), subEvent);
                event.putNonBlank(UxhSlYxRhr_2.UxhSlYxRhr("", ""), itemName);
                event.putNonBlank(UxhSlYxRhr_2.UxhSlYxRhr("", ""), errorCode);
                event.putNonBlank(UxhSlYxRhr_2.UxhSlYxRhr("", ""), errorMessage);

                if (!CollectionUtil.isEmpty(detail)) {
                    // Snapshot of fields already set, used to find detail keys that would collide
                    // with them.
                    Map<String, String> mm = event.toMap();
                    //remove duplicate key
                    Iterator<String> iterator = detail.keySet().iterator();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        if (mm.containsKey(key)) {
                            // Colliding keys are removed from the caller's own detail map through
                            // its key-set iterator, so the caller sees those entries gone after
                            // the task runs.
                            iterator.remove();
                        }
                    }
                    // Only non-colliding detail entries remain here, so putAll cannot replace the
                    // fields set above.
                    event.putAll(detail);
                }

                AdEngine.getAdContext().getWaStatsRelay().addEvent(event);
            }
        });
    }
}
