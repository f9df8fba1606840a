/*
 * Immutable set of options NotificationHelper uses to build its notifications and channel: small
 * icon, auto-cancel flag, channel id, name and importance. Callers fill a mutable Builder through
 * chained setters, then build copies its fields into final ones.
 */
package com.ixtavio.mobad.download.notification;

import app.strings.StringLookup;

public class NotificationParams {
        public final int smallIconRes;
        public final boolean autoCancel;
        public final String channelId;
        public final String channelName;
        public final int channelImportance;
        /**
         * Copies the builder values, so later changes to the builder do not reach this instance.
         */
        public NotificationParams(Builder builder) {
            this.smallIconRes = builder.smallIconRes;
            this.autoCancel = builder.autoCancel;
            this.channelId = builder.channelId;
            this.channelName = builder.channelName;
            this.channelImportance = builder.channelImportance;
        }

        /**
         * Unset fields keep Java defaults: 0 for the icon and importance, false for autoCancel and
         * null for both strings.
         */
        public static class Builder {
            public int smallIconRes;
            public boolean autoCancel;
            public String channelId;
            public String channelName;
            public int channelImportance;

            public Builder setSmallIcon(int smallIconRes) {
                this.smallIconRes = smallIconRes;
                return this;
            }

            public Builder setChannelId(String cid) {
                this.channelId = cid;
                return this;
            }

            public Builder setAutoCancel(boolean autoCancel) {
                this.autoCancel = autoCancel;
                return this;
            }

            public NotificationParams build() {
                return new NotificationParams(this);
            }

            /**
             * Read only on Android 8.0 through API 28; from API 29 NotificationHelper replaces it
             * with IMPORTANCE_LOW.
             */
            public Builder setImportance(int importance) {
                this.channelImportance = importance;
                return this;
            }

            public Builder setChannelName(String name) {
                this.channelName = name;
                return this;
            }
            @Override
            public String toString() {
                // Joins all five builder fields, each after a looked-up label.
                return StringLookup.lookup("", "") + smallIconRes
                        + StringLookup.lookup("", "") + autoCancel
                        + StringLookup.lookup("", "") + channelId
                        + StringLookup.lookup("", "") + channelName + ""
                        + StringLookup.lookup("", "") + channelImportance
                        + "";
            }
        }
    }
