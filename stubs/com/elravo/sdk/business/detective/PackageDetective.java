// Stand-in for the Noah SDK's downloaded-package detective: app install checks are not run.
package com.elravo.sdk.business.detective;

public final class PackageDetective {
    private static final PackageDetective INSTANCE = new PackageDetective();

    public static PackageDetective getInstance() {
        return INSTANCE;
    }

    public void checkDownloadedPackage(Object ad, String slotKey, int adnId) {
    }
}
