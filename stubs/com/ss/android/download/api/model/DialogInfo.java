// Stand-in for the ad download library's dialog model.
package com.ss.android.download.api.model;

public class DialogInfo {
}
