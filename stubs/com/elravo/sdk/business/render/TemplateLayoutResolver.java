// Stand-in for the Noah SDK's template resource lookup: the host's layouts and view ids by name.
package com.elravo.sdk.business.render;

import android.content.Context;

public final class TemplateLayoutResolver {
    private TemplateLayoutResolver() {
    }

    private static int id(String name, String type) {
        Context c = DynamicRenderService.getContext();
        return c == null || name == null || name.isEmpty() ? 0 : c.getResources().getIdentifier(name, type, c.getPackageName());
    }

    public static int getLayoutId(String name) {
        return id(name, "layout");
    }

    public static int resolveViewId(String name) {
        return id(name, "id");
    }
}
