/*
 * Report type whose constructor hands BaseReport one looked-up string.
 */
package com.ixtavio.mobad.service.report;

import app.strings.StringLookup;

public class ClickReport extends BaseReport {

    public ClickReport() {
        super(StringLookup.lookup("", ""));
    }
}
