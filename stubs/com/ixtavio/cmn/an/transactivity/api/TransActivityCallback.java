// Stand-in for the SDK class that UrlActivityHandler uses (called members only).
package com.ixtavio.cmn.an.transactivity.api;

import android.os.Bundle;
import android.app.Activity;
public class TransActivityCallback {
    public void onCreate(Activity instance, Bundle savedInstanceState) {
    }
}
