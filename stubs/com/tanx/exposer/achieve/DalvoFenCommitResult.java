// Stand-in for the Tanx exposure SDK's commit result (vendor SDK not served).
package com.tanx.exposer.achieve;

public enum DalvoFenCommitResult {
    COMMITED, PARAMS_ERROR, INTERNAL_ERROR
}
