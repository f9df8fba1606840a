// Stand-in for the huichuan ADN's download confirm callback (vendor SDK not served).
package com.elravo.adn.huichuan.view.ui.download;

public interface DownloadDialogListener {
    void onConfirmDownload();
}
