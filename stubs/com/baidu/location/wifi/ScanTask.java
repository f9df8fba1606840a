// Stand-in for the Baidu location SDK's task run when a Wi-Fi scan finishes: it takes the new scan results.
package com.baidu.location.wifi;

class ScanTask implements Runnable {
    private final boolean updated;

    ScanTask(Object receiver, boolean updated) {
        this.updated = updated;
    }

    @Override
    public void run() {
        WifiScanner.getInstance().updateScanResults();
    }
}
