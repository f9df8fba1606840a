// Stand-in for the Sigmob SDK's tracking url macros: named values put into a url in place of their keys.
package com.sigmob.sdk.base.models;

import java.util.HashMap;
import java.util.Map;

public class MacroCommon {
    private final Map<String, String> macros = new HashMap<>();

    public void addMarcoKey(String key, String value) {
        if (key != null && !key.isEmpty()) {
            macros.put(key, value);
        }
    }

    public void clearMacro() {
        macros.clear();
    }

    public Map<String, String> getMacroMap() {
        return macros;
    }

    public String macroProcess(String url) {
        return macroProcess(url, null);
    }

    public String macroProcess(String url, Map<String, String> extra) {
        if (url == null) {
            return null;
        }
        String result = url;
        for (Map<String, String> map : new Map[] {macros, extra}) {
            if (map == null) {
                continue;
            }
            for (Map.Entry<String, String> e : map.entrySet()) {
                if (!e.getKey().isEmpty()) {
                    result = result.replace(e.getKey(), e.getValue() == null ? "" : e.getValue());
                }
            }
        }
        return result;
    }
}
