// Stand-in for the dynamic template engine's keyframe: its id is its time, keyframes sort by it.
package com.ixtavio.mob.template.dynamic.engine.model;

public class BaseInfo implements Comparable<BaseInfo> {
    protected long id;

    public BaseInfo() {
    }

    public BaseInfo(long id) {
        this.id = id;
    }

    public long getTime() {
        return id;
    }

    @Override
    public int compareTo(BaseInfo other) {
        return Long.compare(id, other.id);
    }
}
