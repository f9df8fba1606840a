// Stand-in for the Noah SDK's render parameters a host hands with a render request.
package com.elravo.api;

public class SolneNiaParam {
    /** The media height of a vertical ad, in dp (0: the template's own). */
    public float verticalAdMediaHeight;
}
