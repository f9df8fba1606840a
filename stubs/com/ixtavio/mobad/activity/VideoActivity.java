// Stand-in for the MobAd SDK's video ad page: a plain page (no player here); back closes it.
package com.ixtavio.mobad.activity;

import android.app.Activity;

public class VideoActivity extends Activity {
}
