/*
 * Holds the two permission names that checkPermissions requires the manifest to declare.
 */
package com.vivo.mobilead.util.permission;

import app.strings.StringLookup;

public class RequiredPermissions {

    public static final String[] PERMISSIONS = new String[] {
            StringLookup.get("", ""),
            StringLookup.get("", ""),
    };


}
