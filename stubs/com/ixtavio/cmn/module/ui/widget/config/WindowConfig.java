// Stand-in for the SDK's popup window settings that ActivityDialog takes: its DialogConfig, with a builder.
package com.ixtavio.cmn.module.ui.widget.config;

import com.ixtavio.cmn.module.ui.dialog.config.DialogConfig;

public class WindowConfig extends DialogConfig {
    public int theme;

    public static class Builder {
        private final WindowConfig config = new WindowConfig();

        public Builder setTheme(int theme) {
            config.theme = theme;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            config.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            config.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public WindowConfig build() {
            return config;
        }
    }
}
