// Stand-in for the Qy ad SDK's multipart form body: text fields and files.
package com.norvabex.sspsdk.network;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MultipartBody {
    private final Map<String, String> params = new LinkedHashMap<>();
    private final List<FileEntry> files = new ArrayList<>();

    public Map<String, String> getParams() {
        return params;
    }

    public List<FileEntry> getFiles() {
        return files;
    }

    public static class FileEntry {
        public String name;
        public String fileName;
        public File file;
    }
}
