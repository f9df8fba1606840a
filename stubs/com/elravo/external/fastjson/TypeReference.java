// Stand-in for the Noah SDK's repackaged fastjson: the served fastjson does the work.
package com.elravo.external.fastjson;

public class TypeReference<T> extends com.alibaba.fastjson.TypeReference<T> {
    protected TypeReference() {
        super();
    }
}
