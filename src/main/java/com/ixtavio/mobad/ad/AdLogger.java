/*
 * Defines a two-method logging contract along with a shared DEFAULT implementation that writes
 * through Logger2.
 */
package com.ixtavio.mobad.ad;

import app.strings.StringLookup;

import com.ixtavio.cmn.log.Logger2;

public interface AdLogger {
    AdLogger DEFAULT = new AdLogger() {
        @Override
        public void logDefault() {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        }

        @Override
        public void logMessage(String message) {
           // A null message becomes an empty suffix, so the logged text never ends in "null".
           Logger2.info(StringLookup.lookup("", ""), StringLookup.lookup("", "") + (message != null ? message : ""));
        }
    };

    /**
     * default log
     */
    void logDefault();

    void logMessage(String message);

}
