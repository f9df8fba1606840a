// Stand-in for the device-id SDK's stored id record (vendor SDK not served): one content row in its own table.
package com.elravo.external.utdid.ta.audid.store;

public class UtdidRecord extends ContentEntry {

    public UtdidRecord() {
    }

    public UtdidRecord(String content) {
        setContent(content);
    }
}
