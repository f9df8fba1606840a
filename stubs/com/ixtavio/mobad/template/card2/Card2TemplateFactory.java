// Stand-in for the MobAd template engine's factory of card2 templates: makes the card2 view (Card2View).
package com.ixtavio.mobad.template.card2;

import android.content.Context;

import com.ixtavio.mobad.image.ImageLoader;

public class Card2TemplateFactory {

    public static Card2View create(Context context, ImageLoader imageLoader, int templateType) {
        return Card2View.create(context, imageLoader, templateType);
    }
}
