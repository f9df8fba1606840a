// Stand-in for the MobAd template engine's factory of card templates: makes the card template (card.CardTemplate)
// of the card's own types 7 (card) and 8 (compact), to the whole screen's size, first in its place.
package com.ixtavio.mobad.template.card2;

import android.content.Context;

import com.ixtavio.mobad.image.ImageLoader;
import com.ixtavio.mobad.template.card.AdConfig2;
import com.ixtavio.mobad.template.card.CardTemplate;

public class CardTemplateFactory {

    public static CardTemplate createCard(Context context, ImageLoader imageLoader, int templateType) {
        return CardTemplate.createType7(context, AdConfig2.createDefault(context), 0, imageLoader);
    }

    public static CardTemplate createCompact(Context context, ImageLoader imageLoader, int templateType) {
        return CardTemplate.createType8(context, AdConfig2.createDefault(context), 0, imageLoader);
    }
}
