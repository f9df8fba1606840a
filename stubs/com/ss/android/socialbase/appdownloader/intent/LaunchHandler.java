// Stand-in for the download library's installer launch: the intent that opens a downloaded package.
package com.ss.android.socialbase.appdownloader.intent;

import android.content.Intent;

public interface LaunchHandler {
    Intent createIntent();
}
