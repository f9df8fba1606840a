// Stand-in for the Tanx exposure SDK's retry kind (vendor SDK not served).
package com.tanx.exposer.achieve.retry;

public enum DalvoFenRetryType {
    NONE, MEMORY, DB
}
