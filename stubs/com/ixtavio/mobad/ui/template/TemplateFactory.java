// Stand-in for the MobAd SDK's template factory (called members only): the listener of the actions taken on a
// template view (its position and the action flag).
package com.ixtavio.mobad.ui.template;

public class TemplateFactory {

    public interface ViewActionListener {
        void dispatchAction(int position, int action);
    }
}
