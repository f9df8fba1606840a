// Stand-in for the SDK class that LogFacade uses (called members only).
package com.ixtavio.cmn.logging;

public class Builder {
}
