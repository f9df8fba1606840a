// Stand-in for the MobAd template engine's panel under the interstitial's animated layout (card2 InterstitialView):
// a card footer (CardFooter) showing the material's icon, title, description and button text; taps go to the
// template listener as the footer's clicks.
package com.ixtavio.mobad.template.card2;

import android.content.Context;

import com.ixtavio.mobad.image.ImageLoader;
import com.ixtavio.mobad.template.card.CardFooter;
import com.ixtavio.mobad.template.model.TemplateData2;

public class ExtraPanelView extends CardFooter {

    public ExtraPanelView(Context context, ImageLoader imageLoader) {
        super(context, true, 0, imageLoader);
    }

    public static ExtraPanelView create(Context context, ImageLoader imageLoader) {
        return new ExtraPanelView(context, imageLoader);
    }

    /** Shows the material (images load through the loader the panel was made with). */
    public void setData(TemplateData2 data, ImageLoader imageLoader) {
        show(data.icon, data.title, data.description, data.buttonText);
    }

    /** Holds nothing to let go of. */
    public void release() {
    }
}
