// Stand-in for the dynamic template engine's context: keeps the application context and the registered
// spec, and loads templates from their folder through the first commit's FileTemplateLoader.
package com.ixtavio.mob.template.dynamic.engine;

import android.content.Context;

import com.ixtavio.mob.template.dynamic.engine.loader.LoadCallback;
import com.ixtavio.mob.template.dynamic.engine.loader.TemplateLoader;
import com.ixtavio.mob.template.dynamic.engine.loader.TemplateSpec;

public class AppContext {
    private static final AppContext INSTANCE = new AppContext();
    private final TemplateLoader loader = new FileTemplateLoader();
    private Context context;
    private TemplateSpec spec;

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public void register(TemplateSpec spec) {
        this.spec = spec;
    }

    public void load(Context context, String path, LoadCallback callback) {
        this.context = context.getApplicationContext();
        loader.loadTemplates(context, path, callback);
    }
}
