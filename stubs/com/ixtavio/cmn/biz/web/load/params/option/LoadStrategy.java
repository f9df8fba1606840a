// Stand-in for the SDK class that LoadOptions uses (called members only).
package com.ixtavio.cmn.biz.web.load.params.option;

public class LoadStrategy {
}
