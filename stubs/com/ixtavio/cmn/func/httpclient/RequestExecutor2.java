// Stand-in for the SDK class that NetworkFacade uses (called members only).
package com.ixtavio.cmn.func.httpclient;

public interface RequestExecutor2 {
}
