// Stand-in for the MobAd SDK's notification task settings (called members only).
package com.ixtavio.mobad.download.notification;

/**
 * A notification task's settings; {@link DelayedTask} takes its type from the builder.
 */
public class Notifier {

    public static class Builder {
        private final int type;

        public Builder(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
