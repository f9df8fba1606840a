// Stand-in for the SDK class that NetDispatcher uses (called members only).
package com.ixtavio.cmn.an.net.impl.listener;

public class DefaultListener {
}
