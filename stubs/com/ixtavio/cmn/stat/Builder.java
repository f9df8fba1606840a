// Stand-in for the SDK class that StatImpl uses (called members only).
package com.ixtavio.cmn.stat;

public class Builder {
}
