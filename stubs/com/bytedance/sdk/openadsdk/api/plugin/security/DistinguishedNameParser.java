// Stand-in for the ad SDK's distinguished-name parser: finds an attribute's value in an RFC 2253 name.
package com.bytedance.sdk.openadsdk.api.plugin.security;

import javax.security.auth.x500.X500Principal;

public final class DistinguishedNameParser {
    private final String dn;

    public DistinguishedNameParser(X500Principal principal) {
        this.dn = principal.getName(X500Principal.RFC2253);
    }

    /** The value of the first attribute named {@code type} (case-insensitive), or null. */
    public String findValue(String type) {
        int i = 0;
        int n = dn.length();
        while (i < n) {
            int eq = dn.indexOf('=', i);
            if (eq < 0) {
                return null;
            }
            String name = dn.substring(i, eq).trim();
            StringBuilder value = new StringBuilder();
            int j = eq + 1;
            boolean quoted = false;
            for (; j < n; j++) {
                char c = dn.charAt(j);
                if (c == '\\' && j + 1 < n) {
                    value.append(dn.charAt(++j));
                } else if (c == '"') {
                    quoted = !quoted;
                } else if (!quoted && (c == ',' || c == '+' || c == ';')) {
                    break;
                } else {
                    value.append(c);
                }
            }
            if (name.equalsIgnoreCase(type)) {
                return value.toString().trim();
            }
            i = j + 1;
        }
        return null;
    }
}
