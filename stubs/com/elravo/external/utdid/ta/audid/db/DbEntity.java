// Stand-in for the device-id SDK's stored-row base (vendor SDK not served): the row id, -1 until saved.
package com.elravo.external.utdid.ta.audid.db;

import com.elravo.external.utdid.ta.audid.db.annotation.Column;

public class DbEntity {
    @Column("_id")
    public long rowId = -1L;
}
