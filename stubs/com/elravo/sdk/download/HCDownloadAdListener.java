// Stand-in for the Noah SDK's download-state listener of a huichuan ad (vendor SDK not served): the host hands one to
// a feed ad; its members come with the download code that calls them.
package com.elravo.sdk.download;

public interface HCDownloadAdListener {
}
