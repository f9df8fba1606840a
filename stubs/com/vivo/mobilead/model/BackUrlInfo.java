// Stand-in for the vivo ad SDK's return link (where the advertised app sends the user back); the pages only hand it on.
package com.vivo.mobilead.model;

public class BackUrlInfo {
}
