/*
 * Immutable request description whose Builder checks the fields before building. A listener must
 * be present and type must be 0, 1 or 2. Type 0 needs a url, while types 1 and 2 need extra.
 */
package com.ixtavio.mobad.core;

import strings.StringDecoder;

import com.ixtavio.cmn.an.util.StringUtils2;
import com.ixtavio.cmn.func.http.Request2;

public class RequestConfig {

    public final Request2 listener;
    public final String title;
    public final int type;// one of 0, 1, 2

    public final String url;// required when type is 0
    public final int level;
    public final String tag;

    public final String extra;// required when type is 1 or 2

    public static class Builder {

        private Request2 listener;
        private String title;

        /**
         * -1 fails isValidType, so build throws unless setType was called with 0, 1 or 2.
         */
        private int type = -1;

        private String url;
        private int level = 0;
        private String tag;

        private String extra;

        private boolean isValidType(int type) {
            return (0 == type || 1 == type || 2 == type);
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setListener(Request2 listener) {
            this.listener = listener;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Checks run in a fixed order, so a builder missing both listener and type throws the
         * listener's NullPointerException first. A bad type throws a plain Exception, and a
         * missing url or extra throws NullPointerException. Example: type 0 with an empty url
         * passes the first two checks and fails at the url check.
         */
        public RequestConfig build() throws Exception {
            if (null == listener) {
                throw new NullPointerException(StringDecoder.decode("", ""));
            }
            if (!isValidType(type)) {
                throw new Exception(StringDecoder.decode("", ""));
            }
            // Emptiness is judged by StringUtils2.isEmpty. Because type was already validated, the
            // else branch covers exactly types 1 and 2.
            if (0 == type) {
                if (StringUtils2.isEmpty(url)) {
                    throw new NullPointerException(StringDecoder.decode("", ""));
                }
            } else if (1 == type || 2 == type) {
                if (StringUtils2.isEmpty(extra)) {
                    throw new NullPointerException(StringDecoder.decode("", ""));
                }
            }

            return new RequestConfig(this);
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }
    }

    /**
     * Copies every builder field as it is without checking anything; the checks exist only in
     * build.
     */
    public RequestConfig(Builder builder) {
        this.listener = builder.listener;

        this.title = builder.title;
        this.type = builder.type;

        this.url = builder.url;
        this.level = builder.level;
        this.tag = builder.tag;

        this.extra = builder.extra;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("", "") + listener + StringDecoder.decode("", "") + title + ""
                + StringDecoder.decode("", "") + type + StringDecoder.decode("", "") + url + ""
                + StringDecoder.decode("", "") + level + StringDecoder.decode("", "") + tag + ""
                + StringDecoder.decode("", "") + extra + "";
    }
}
