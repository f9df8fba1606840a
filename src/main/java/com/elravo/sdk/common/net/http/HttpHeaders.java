/*
 * Header names as interface constants, each resolved through StringLookup once, when the interface
 * is first initialized.
 */
package com.elravo.sdk.common.net.http;

import app.strings.StringLookup;

/**
 * Interface fields are implicitly public, static and final, so every name stays fixed after that
 * first lookup and is shared by all readers.
 */
public interface HttpHeaders {
    String ADDITIONAL_HEADER    = StringLookup.lookup("", "");
    String CACHE_CONTROL        = StringLookup.lookup("", "");
    String CONTENT_DISPOSITION  = StringLookup.lookup("", "");
    String CONTENT_ENCODING     = StringLookup.lookup("", "");
    String SUPPLEMENTAL_HEADER  = StringLookup.lookup("", "");
    String AUXILIARY_HEADER     = StringLookup.lookup("", "");
    String CONTENT_TYPE         = StringLookup.lookup("", "");
    String DATE                 = StringLookup.lookup("", "");
    String ETAG                 = StringLookup.lookup("", "");
    String EXPIRES              = StringLookup.lookup("", "");
    String HOST                 = StringLookup.lookup("", "");
    String LAST_MODIFIED        = StringLookup.lookup("", "");
    String SECONDARY_HEADER     = StringLookup.lookup("", "");
    String LOCATION             = StringLookup.lookup("", "");
    String USER_AGENT           = StringLookup.lookup("", "");
    String EXTRA_HEADER         = StringLookup.lookup("", "");
}
