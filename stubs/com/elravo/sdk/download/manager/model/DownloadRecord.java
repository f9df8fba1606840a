// Stand-in for the Noah SDK's stored download record (vendor SDK not served): the entries DownloadRecordStore keeps.
package com.elravo.sdk.download.manager.model;

public class DownloadRecord {
}
