/*
 * Tries a list of template factories in order and returns the first view any of them produces, so
 * specific factories can sit ahead of general ones. The list is filled through the nested Builder
 * and handed to the constructor.
 */
package com.ixtavio.mobad.template.factory;

import app.strings.StringLookup;

import android.content.Context;

import com.ixtavio.mobad.image.ImageLoader;
import com.ixtavio.mobad.template.AdTemplate2;
import com.ixtavio.mobad.template.MatFileLoader;
import com.ixtavio.mobad.template.source.TemplateSource;

import java.util.ArrayList;
import java.util.List;

public class ChainedTemplateFactory<T extends TemplateFactory> implements TemplateFactory {
    protected final List<T> templates;

    public ChainedTemplateFactory(Builder<T> builder) {
        // Keeps the builder's own list rather than a copy, so templates added to the builder
        // afterwards also take part in createView.
        this.templates = builder.items;
    }

    public static class Builder<T> {
        private List<T> items = new ArrayList<>();

        /**
         * Rejects null so the loop in createView never calls through a null factory, and returns
         * the builder so add calls can be chained.
         */
        public Builder add(T template) throws NullPointerException {
            if (template == null) {
                throw new NullPointerException(StringLookup.lookup("", ""));
            }
            items.add(template);
            return this;
        }
    }

    // Returns the first view created by one of the chained factories
    @Override
    public AdTemplate2 createView(Context context, int type, TemplateSource dataSource, AdTemplate2.TemplateListener templateListener, ImageLoader imageLoader, MatFileLoader matFileLoader) {
        if (this.templates != null) {
            AdTemplate2 view;
            // Factories are asked in the order they were added. With an empty list, or when every
            // factory answers null, the method returns null.
            for (T template : this.templates) {
                view = template.createView(context, type, dataSource, templateListener, imageLoader, matFileLoader);
                if (view != null) {
                    return view;
                }

            }
        }
        return null;
    }
}
