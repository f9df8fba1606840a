// Stand-in for the dynamic template engine's template load callback.
package com.ixtavio.mob.template.dynamic.engine.loader;

import com.ixtavio.mob.template.dynamic.engine.code.ResultCode;
import com.ixtavio.mob.template.dynamic.engine.node.NodeTree;

import java.util.List;

public interface LoadCallback {
    void onLoaded(List<NodeTree> treeList);

    void onError(ResultCode code);
}
