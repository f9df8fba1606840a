// Stand-in for the Noah SDK's download-confirm hook that the host may set on an ad (its members come with
// the ADN views that call them).
package com.elravo.api;

public interface IDownloadConfirmListener {
}
