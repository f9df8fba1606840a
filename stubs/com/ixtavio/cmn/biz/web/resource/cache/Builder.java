// Stand-in for the SDK class that ResourceCache uses (called members only).
package com.ixtavio.cmn.biz.web.resource.cache;

public class Builder {
}
