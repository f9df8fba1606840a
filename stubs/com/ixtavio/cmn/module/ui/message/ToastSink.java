// Stand-in for the SDK class that ToastWindow uses (called members only).
package com.ixtavio.cmn.module.ui.message;

public class ToastSink {
}
