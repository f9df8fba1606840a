// Stand-in for the SDK class that RequestConfig uses (called members only).
package com.ixtavio.cmn.func.http.config;

public class Builder {
}
