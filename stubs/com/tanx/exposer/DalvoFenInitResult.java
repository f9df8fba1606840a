// Stand-in for the Tanx exposure SDK's init result (vendor SDK not served).
package com.tanx.exposer;

public enum DalvoFenInitResult {
    SUCCESS, PARAMS_ERROR, INTERNAL_ERROR
}
