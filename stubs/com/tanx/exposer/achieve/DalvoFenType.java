// Stand-in for the Tanx exposure SDK's monitor type (vendor SDK not served).
package com.tanx.exposer.achieve;

public enum DalvoFenType {
    CLICK, EXPOSE, INTERACT
}
