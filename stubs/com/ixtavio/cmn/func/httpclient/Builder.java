// Stand-in for the SDK class that HttpEngine uses (called members only).
package com.ixtavio.cmn.func.httpclient;

public class Builder {
}
