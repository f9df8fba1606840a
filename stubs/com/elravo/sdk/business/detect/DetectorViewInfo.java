// Stand-in for the Noah SDK's splash cover detection of one view: ignored (0) or a text view (1) and its text.
package com.elravo.sdk.business.detect;

public class DetectorViewInfo {
    public int type = -1;
    public String text;
}
