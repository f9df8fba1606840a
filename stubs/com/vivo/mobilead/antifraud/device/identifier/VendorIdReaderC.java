// Stand-in for a phone maker's advertising-id reader (vendor service): this host has none, so no id is read.
package com.vivo.mobilead.antifraud.device.identifier;

import android.content.Context;

final class VendorIdReaderC extends AbstractIdentifierProvider {
    VendorIdReaderC(Context context) {
    }
}
