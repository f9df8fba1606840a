// Stand-in for the SDK class that HttpRequestHelper uses (called members only).
package com.ixtavio.cmn.func.http.client;

public class Builder {
}
