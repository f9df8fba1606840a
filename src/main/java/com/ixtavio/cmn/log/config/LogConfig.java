/*
 * Holds an immutable set of logging settings assembled by the nested Builder. The builder keeps a
 * default for each field, and its setters ignore empty package names and non-positive retention.
 * In build it stores the application context and fills any missing package name and app-id or
 * process-name providers from that context. It then copies every field into the final public
 * fields of a new LogConfig.
 */
package com.ixtavio.cmn.log.config;

import app.strings.StringLookup;

import android.content.Context;

import com.ixtavio.cmn.an.crash.LogInfoUtil;
import com.ixtavio.cmn.an.crash.ProcessUtils;
import com.ixtavio.cmn.an.text.StringUtils2;

public class LogConfig {

    /**
     * The default implementation from applyDefaults calls LogInfoUtil.ensureInit with the stored
     * context on each getAppId call.
     */
    public interface AppIdProvider {
        String getAppId();
    }

    public interface ProcessNameProvider {
        String getProcessName();
    }

    /**
     * Each build call yields a new LogConfig, but the provider objects created on the first build
     * are reused by later ones.
     */
    public static class Builder {
        private int level = 2;
        private int consoleLevel = 2;
        private int retentionDays = 7;
        private String packageName = "";
        private String tag = StringLookup.lookup("", "");
        private AppIdProvider appIdProvider;
        private ProcessNameProvider processNameProvider;
        private int mode = 2;
        private Context context;

        public Builder setLevel(int level) {
            this.level = level;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setConsoleLevel(int consoleLevel) {
            this.consoleLevel = consoleLevel;
            return this;
        }

        /**
         * Null or empty names are ignored and the prior value is kept, so an empty package name is
         * only replaced later by applyDefaults.
         */
        public Builder setPackageName(String packageName) {
            if (!StringUtils2.isEmpty(packageName)) {
                this.packageName = packageName;
            }
            return this;
        }

        /**
         * Zero or negative values are ignored; setRetentionDays(0) leaves the default of 7.
         */
        public Builder setRetentionDays(int retentionDays) {
            if (retentionDays > 0) {
                this.retentionDays = retentionDays;
            }
            return this;
        }

        /**
         * Reads context, so it must run after build has set it. The anonymous providers read the
         * builder's context field when invoked, not when created.
         */
        private void applyDefaults() {
            if (StringUtils2.isEmpty(packageName)) {
                packageName = context.getPackageName();
            }
            if (appIdProvider == null) {
                appIdProvider = new AppIdProvider() {
                    @Override
                    public String getAppId() {
                        return LogInfoUtil.ensureInit(context);
                    }
                };
            }
            if (processNameProvider == null) {
                processNameProvider = new ProcessNameProvider() {
                    @Override
                    public String getProcessName() {
                        return ProcessUtils.getProcessName(context);
                    }
                };
            }
        }

        public LogConfig build(Context context) {
            if (context == null) {
                throw new NullPointerException(StringLookup.lookup("", ""));
            }
            // Keeping the application context ties the config to the process-wide context rather
            // than to the possibly shorter-lived one passed in.
            this.context = context.getApplicationContext();
            applyDefaults();
            return new LogConfig(this);
        }
    }

    public final int level;
    public final int consoleLevel;
    public final int retentionDays;
    public final String tag;
    public final String packageName;
    public final AppIdProvider appIdProvider;
    public final ProcessNameProvider processNameProvider;
    public final int mode;
    public final Context context;

    /**
     * Copies builder state as it stands after applyDefaults, so later builder changes do not
     * affect this instance, though the provider objects are shared.
     */
    private LogConfig(Builder builder) {
        this.tag = builder.tag;
        this.level = builder.level;
        this.consoleLevel = builder.consoleLevel;
        this.retentionDays = builder.retentionDays;
        this.packageName = builder.packageName;
        this.context = builder.context;
        this.appIdProvider = builder.appIdProvider;
        this.processNameProvider = builder.processNameProvider;
        this.mode = builder.mode;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringLookup.lookup("", "")).append(context).append(StringLookup.lookup("", "")).append(tag).append(StringLookup.lookup("", "")).append(level).append(StringLookup.lookup("", "")).append(consoleLevel).append(StringLookup.lookup("", "")).append(retentionDays).append(StringLookup.lookup("", "")).append(packageName).append(StringLookup.lookup("", "")).append(appIdProvider).append(StringLookup.lookup("", "")).append(processNameProvider).append(StringLookup.lookup("", "")).append(mode).append("");
        return sb.toString();
    }
}
