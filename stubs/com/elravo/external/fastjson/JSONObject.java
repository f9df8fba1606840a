// Stand-in for the Noah SDK's repackaged fastjson object: the served fastjson's object does the work.
package com.elravo.external.fastjson;

public class JSONObject extends JSON {
    final com.alibaba.fastjson.JSONObject map;

    public JSONObject() {
        this(new com.alibaba.fastjson.JSONObject());
    }

    JSONObject(com.alibaba.fastjson.JSONObject map) {
        this.map = map;
    }

    public Object put(String key, Object value) {
        return map.put(key, value instanceof JSON ? JSON.parse(value.toString()) : value);
    }

    public String getString(String key) {
        return map.getString(key);
    }

    public Boolean getBoolean(String key) {
        return map.getBoolean(key);
    }

    public Integer getInteger(String key) {
        return map.getInteger(key);
    }

    @Override
    public String toJSONString() {
        return map.toJSONString();
    }

    @Override
    public String toString() {
        return toJSONString();
    }
}
