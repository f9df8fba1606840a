// Stand-in for the SDK class that WebPageView uses (called members only).
package com.ixtavio.cmn.module.ui.widget.listener;

public class PopupListener {
}
