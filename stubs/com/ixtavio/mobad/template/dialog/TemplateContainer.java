// Stand-in for the MobAd template engine's container that frames a template's view (the wrapper's outer layer). Its
// implementors (the dialog views, which name it AdTemplateView) name each call in other ways; each name hands on to
// the next, round to the first, and every implementor writes one of them.
package com.ixtavio.mobad.template.dialog;

import android.view.View;
import android.view.ViewGroup;

import com.ixtavio.mobad.template.AdTemplate2;
import com.ixtavio.mobad.template.model.TemplateBuilder;
import com.ixtavio.mobad.template.model.TemplateDataSource;

public interface TemplateContainer {
    default View getView() {
        return getContainer();
    }

    default ViewGroup getContainer() {
        return getTemplateView();
    }

    default ViewGroup getTemplateView() {
        return (ViewGroup) getView();
    }

    default void setContent(View content) {
        addChildView(content);
    }

    default void addChildView(View content) {
        setContent(content);
    }

    void setListener(AdTemplate2.TemplateListener listener);

    default void bindData(TemplateBuilder data) {
        bindData((TemplateDataSource) data);
    }

    default void bindData(TemplateDataSource data) {
        bindData((TemplateBuilder) data);
    }

    default void release() {
        reset();
    }

    default void reset() {
        stopAnimations();
    }

    default void stopAnimations() {
        cancelAnimations();
    }

    default void cancelAnimations() {
        release();
    }
}
