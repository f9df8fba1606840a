/*
 * Builds a template view for its own small set of type codes, choosing a TemplateAdView or
 * AdTemplateView creator and a DisplayMode from toTemplateType. Unknown codes yield null rather
 * than an exception. Inside a ChainedTemplateFactory that null lets the next factory try, and
 * FallbackTemplateFactory uses this class for every code it does not list itself.
 */
package com.ixtavio.mobad.template.factory;

import android.content.Context;

import com.ixtavio.mobad.image.ImageLoader;
import com.ixtavio.mobad.template.AdTemplate2;
import com.ixtavio.mobad.template.MatFileLoader;
import com.ixtavio.mobad.template.countdown.AdTemplateView;
import com.ixtavio.mobad.template.countdown.DisplayMode;
import com.ixtavio.mobad.template.countdown.TemplateAdView;
import com.ixtavio.mobad.template.source.TemplateSource;

public class TypeTemplateFactory implements TemplateFactory {
    @Override
    public AdTemplate2 createView(final Context context, final int type, final TemplateSource dataSource, AdTemplate2.TemplateListener templateListener, final ImageLoader imageLoader, MatFileLoader matFileLoader) {
        AdTemplate2 ad = null;
        // Codes can share a creator but not a display mode. For example, 23 and 62 both use
        // createType0, with DEFAULT and STYLE_56, and 26 and 77 both use createCompact, with
        // DEFAULT and STYLE_65.
        switch (type) {
            case 23:
                ad = TemplateAdView.createType0(context, type, toTemplateType(type), imageLoader);
                break;
            case 21:
                ad = TemplateAdView.createType1(context, type, toTemplateType(type), imageLoader);
                break;
            case 24:
                ad = TemplateAdView.createType3(context, type, toTemplateType(type), imageLoader);
                break;
            case 22:
                ad = TemplateAdView.createType4(context, type, toTemplateType(type), imageLoader);
                break;
            case 26:
            case 77:
                // Only the compact and portrait cases (26, 77, 37, 71) load data from dataSource,
                // so the other codes never touch it.
                ad = AdTemplateView.createCompact(context, type, dataSource.load(context), toTemplateType(type), imageLoader);
                break;
            case 37:
            case 71:
                ad = AdTemplateView.createPortrait(context, type, dataSource.load(context), toTemplateType(type), imageLoader);
                break;
            case 56:
                ad = TemplateAdView.createType1(context, type, toTemplateType(type), imageLoader);
                break;
            case 68:
                ad = TemplateAdView.createType3(context, type, toTemplateType(type), imageLoader);
                break;
            case 62:
                ad = TemplateAdView.createType0(context, type, toTemplateType(type), imageLoader);
                break;
            case 59:
                ad = TemplateAdView.createType4(context, type, toTemplateType(type), imageLoader);
                break;

            default:
                // Unsupported template type
                return null;
        }

        // Reached only after a case has built the view, because the default returns early, so the
        // listener is attached only to views this factory created.
        ad.setListener(templateListener);

        return ad;
    }

    // Maps a template type to the display mode it is created with
    private static final DisplayMode toTemplateType(int type) {
        DisplayMode tt;
        // Only 21, 56, 59, 62, 68, 71 and 77 get a specific mode. 22, 23, 24, 26 and 37 fall to
        // DEFAULT, as does any other code.
        switch (type) {
            case 56:
            case 62:
            case 68:
                 tt = DisplayMode.STYLE_56;
                break;

            case 59:
                 tt = DisplayMode.STYLE_59;
                 break;
             case 77:
            case 71:
                tt = DisplayMode.STYLE_65;
                break;
            case 21:
                tt = DisplayMode.STYLE_21;
                break;

            default:
                tt = DisplayMode.DEFAULT;
                break;

        }
        return tt;
    }
}
