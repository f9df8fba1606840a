/*
 * Bundles the four handlers NetDispatcher chooses between by request method. The Builder fills any
 * handler left unset with its default implementation, so a built NetworkOptions never has a null
 * handler. toString labels each handler with an EventNames string.
 */
package com.ixtavio.cmn.an.net;

import strings.EventNames;

import com.ixtavio.cmn.an.net.impl.connector.DefaultConnector;
import com.ixtavio.cmn.an.net.impl.writer.DefaultWriter;
import com.ixtavio.cmn.an.net.impl.reader.DefaultReader;
import com.ixtavio.cmn.an.net.impl.listener.DefaultListener;

public class NetworkOptions {

    /**
     * connector serves method 0, and NetDispatcher also uses it for any unrecognised method.
     */
    public final MaterialHelper connector;
    public final HttpReader reader;
    public final HttpWriter writer;
    public final NetRequest listener;

    public NetworkOptions(Builder builder) {
        this.connector = builder.connector;
        this.reader = builder.reader;
        this.writer = builder.writer;
        this.listener = builder.listener;
    }

    @Override
    public String toString() {
        return EventNames.lookup("", "") + connector
                + EventNames.lookup("", "") + reader
                + EventNames.lookup("", "") + writer
                + EventNames.lookup("", "") + listener
                + "";
    }

    public static class Builder {
        private MaterialHelper connector;
        private HttpReader reader;
        private HttpWriter writer;
        private NetRequest listener;

        public Builder setWriter(HttpWriter writer) {
            this.writer = writer;
            return this;
        }

        public Builder setConnector(MaterialHelper connector) {
            this.connector = connector;
            return this;
        }

        public Builder setReader(HttpReader reader) {
            this.reader = reader;
            return this;
        }

        public Builder setListener(NetRequest listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Replaces only the handlers still null, so handlers set explicitly are kept. Each default
         * is a new instance.
         */
        private void applyDefaults() {
            if (this.connector == null) {
                this.connector = new DefaultConnector();
            }
            if (this.reader == null) {
                this.reader = new DefaultReader();
            }
            if (this.writer == null) {
                this.writer = new DefaultWriter();
            }
            if (this.listener == null) {
                this.listener = new DefaultListener();
            }
        }

        /**
         * Defaults are applied before the constructor copies the fields, which is what keeps every
         * handler non-null.
         */
        public NetworkOptions build() {
            this.applyDefaults();
            return new NetworkOptions(this);
        }
    }
}
