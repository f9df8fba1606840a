/*
 * Builds JSON reports for video playback: ReportData takes its pageKey and remark from a
 * VideoExtraInfo, and its toJson nests the payload's own toJson output next to the remark and code
 * strings. ReportPayload, IntCode and TimedCode follow one pattern: each keeps a lazily created
 * JSONObject, rewrites its entries on every toJson call and returns that same instance, so callers
 * share it and can alter it. Serialization errors are logged under TAG and the partly filled
 * object is returned.
 */
package com.ixtavio.mobad.video.player.info;

import app.strings.StringLookup;

import com.ixtavio.cmn.log.Logger2;

import org.json.JSONObject;

public class ReportData{
    private static String TAG = StringLookup.lookup("", "");

    public String pageKey = StringLookup.lookup("", "");

    public ReportPayload payload;

    public String remark;

    public String code;

    private JSONObject json;

    /**
     * A null info object falls back to the looked-up default page key and an empty remark;
     * otherwise url and extra are copied as they are.
     */
    public ReportData(VideoExtraInfo videoExtra){
        this.pageKey = videoExtra!=null?videoExtra.url: StringLookup.lookup("", "");//传入的参数
        this.remark = videoExtra!=null?videoExtra.extra: "";//传入的参数
    }

    /**
     * Repeated calls overwrite the same four entries in the cached object, so fields changed
     * between calls show up in the next result.
     */
    public JSONObject toJson() {
        if(this.json == null) {
            this.json = new JSONObject();
        }
        try {
            this.json.put(StringLookup.lookup("", ""), pageKey);
            // Without a payload a fresh empty object is nested; with one, the payload's cached
            // object is nested as the same instance.
            this.json.put(StringLookup.lookup("", ""), this.payload==null? new JSONObject():this.payload.toJson());
            this.json.put(StringLookup.lookup("", ""), remark);
            this.json.put(StringLookup.lookup("", ""), code);
        } catch (Throwable t) {
            Logger2.error(TAG, StringLookup.lookup("", ""), t);
        }
        return this.json;
    }

    @Override
    public String toString() {
        return StringLookup.lookup("", "") + pageKey + '\'' +
                StringLookup.lookup("", "") + remark + '\'' +
                StringLookup.lookup("", "") + code + '\'' +
                StringLookup.lookup("", "") + payload +
                '}';
    }

    public static class ReportPayload {
        /**
         * Starts at 1 and goes into the payload JSON unchanged unless a caller reassigns it.
         */
        public int version = 1;

        public JSONObject data;

        private JSONObject json;

        public ReportPayload(){

        }

        public JSONObject toJson() {
            if(this.json == null) {
                this.json = new JSONObject();
            }
            try {
                this.json.put(StringLookup.lookup("", ""), version);
                // The caller's data object is placed as the same instance; a null data becomes a
                // new empty object on each call.
                this.json.put(StringLookup.lookup("", ""), this.data==null? new JSONObject():this.data);
            } catch (Throwable t) {
                Logger2.error(TAG, StringLookup.lookup("", ""), t);
            }
            return this.json;
        }

        @Override
        public String toString() {
            return StringLookup.lookup("", "") + version +
                    StringLookup.lookup("", "") + data +
                    '}';
        }
    }




    public static class IntCode{
        public int code;

        private JSONObject json;

        public IntCode(int code){
            this.code = code;
        }
        public JSONObject toJson() {
            if(this.json == null) {
                this.json = new JSONObject();
            }
            try {
                this.json.put(StringLookup.lookup("", ""), code);
            } catch (Throwable t) {
                Logger2.error(TAG, StringLookup.lookup("", ""), t);
            }
            return this.json;
        }

        @Override
        public String toString() {
            return StringLookup.lookup("", "") + code +
                    '}';
        }
    }

    public static class TimedCode{
        public int code;

        public long timestamp;

        private JSONObject json;

        /**
         * The timestamp is stored as given, with no unit conversion or check.
         */
        public TimedCode(int code ,long timestamp){
            this.code = code;
            this.timestamp = timestamp;
        }

        public JSONObject toJson() {
            if(this.json == null) {
                this.json = new JSONObject();
            }
            try {
                this.json.put(StringLookup.lookup("", ""), code);
                this.json.put(StringLookup.lookup("", ""), timestamp);
            } catch (Throwable t) {
                Logger2.error(TAG, StringLookup.lookup("", ""), t);
            }
            return this.json;
        }

        @Override
        public String toString() {
            return StringLookup.lookup("", "") + code +
                    StringLookup.lookup("", "") + timestamp +
                    '}';
        }
    }


}
