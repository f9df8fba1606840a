// Stand-in for the AliNN Python engine's init callback (engine not rebuilt).
package com.taobao.android.alinnpython;

public interface AliNNPythonInitCallback {
}
