/*
 * Template view whose constructor inflates one fixed layout and tags its parts through initLayout.
 */
package com.elravo.sdk.business.render.template;

import app.strings.StringLookup;

import android.content.Context;

import androidx.annotation.NonNull;

public class SimpleTemplateView extends AbstractTemplateView {

    public SimpleTemplateView(@NonNull Context context) {
        initLayout(context, StringLookup.lookup("", ""));
    }
}
