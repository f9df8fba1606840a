// Stand-in for the vivo ad SDK's parser base.
package com.vivo.mobilead.parser;

public abstract class ParserBase {
    /** The outcome a click report carries. */
    public static final class Status {
        public static final int DEFAULT = 0;

        private Status() {
        }
    }

    /** The network an ad came from. */
    public static final class AdSource {
        public static final int VIVO = 1;
        public static final int GDT = 2;

        private AdSource() {
        }
    }
}
