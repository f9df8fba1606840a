// Stand-in for the download library's dialog builder factory as its installer names it.
package com.ss.android.socialbase.appdownloader.event;

public interface DialogBuilderFactory extends com.ss.android.socialbase.appdownloader.api.DialogBuilderFactory {
}
