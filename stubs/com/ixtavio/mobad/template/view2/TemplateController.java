// Stand-in for the MobAd template engine's handle on a loaded template view (ZkTemplateView implements it). Its
// callers name some calls in other ways; those hand on to the ones the view writes.
package com.ixtavio.mobad.template.view2;

import android.view.View;

public interface TemplateController {
    View getView();

    void updateTitle(String title);

    void updateDesc(String desc);

    void updateAction(String action);

    void pause();

    void resume();

    void release();

    default void updateDescription(String desc) {
        updateDesc(desc);
    }

    default void updateActionText(String action) {
        updateAction(action);
    }

    default void destroy() {
        release();
    }
}
