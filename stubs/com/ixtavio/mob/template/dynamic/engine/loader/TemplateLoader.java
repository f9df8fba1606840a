// Stand-in for the dynamic template engine's template loader.
package com.ixtavio.mob.template.dynamic.engine.loader;

import android.content.Context;

public interface TemplateLoader {
    void loadTemplates(Context context, String path, LoadCallback callback);
}
