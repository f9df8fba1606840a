// Stand-in for the Noah SDK's media view settings a host hands to a native ad (no members are read).
package com.elravo.api;

public class MediaViewInfo {
}
