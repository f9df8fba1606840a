// Stand-in for the Noah SDK's repackaged fastjson: the served fastjson does the work.
package com.elravo.external.fastjson;

public abstract class JSON extends com.alibaba.fastjson.JSON {
}
