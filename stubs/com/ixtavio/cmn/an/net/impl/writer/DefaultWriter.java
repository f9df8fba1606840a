// Stand-in for the SDK class that NetDispatcher uses (called members only).
package com.ixtavio.cmn.an.net.impl.writer;

public class DefaultWriter {
}
