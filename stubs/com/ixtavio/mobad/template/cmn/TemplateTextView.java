// Stand-in for the MobAd template engine's text view that reports its visibility to a ViewEventListener.
package com.ixtavio.mobad.template.cmn;

import android.content.Context;

import com.ixtavio.mobad.template.cmn.baseview.BaseTextView;

public class TemplateTextView extends BaseTextView {
    public TemplateTextView(Context context) {
        super(context);
    }
}
