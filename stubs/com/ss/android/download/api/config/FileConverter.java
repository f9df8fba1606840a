// Stand-in for the download library's file converter, which a host app may set.
package com.ss.android.download.api.config;

import java.io.File;

import org.json.JSONObject;

public interface FileConverter {
    void convert(String packageName, String sourcePath, File target, JSONObject extra);
}
