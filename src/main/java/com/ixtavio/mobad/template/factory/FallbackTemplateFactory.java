/*
 * Builds an ad template view for a numeric template type and attaches the caller's listener. A
 * switch picks one of the TemplateAdView or AdTemplateView creators, and toTemplateType picks the
 * DisplayMode. Types this class has no case for go to a TypeTemplateFactory created in the
 * constructor, which covers a different set of codes. Only the AdTemplateView creators read the
 * TemplateSource, so the source is loaded just for those types.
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

public class FallbackTemplateFactory implements TemplateFactory {
    @Override
    public AdTemplate2 createView(Context context, int type, TemplateSource dataSource, AdTemplate2.TemplateListener templateListener, ImageLoader imageLoader, MatFileLoader matFileLoader) {
        AdTemplate2 ad = null;
        // Several codes share a creator and differ only in the DisplayMode passed along. For
        // example, 60 and 2034 both use createType0, with STYLE_60 and STYLE_21 respectively.
        switch (type) {
            case 2021:
                ad = TemplateAdView.createType5(context, type, toTemplateType(type), imageLoader);
                break;
            case 36:
                ad = TemplateAdView.createType2(context, type, toTemplateType(type), imageLoader);
                break;
            case 25:
                // The landscape, portrait and compact creators take the loaded template data, so
                // dataSource must be non-null for types 25, 69, 70, 72 to 76, 2036, 2038 and 2042.
                ad = AdTemplateView.createLandscape(context, type, dataSource.load(context), toTemplateType(type), imageLoader);
                break;
            case 2050:
            case 2051:
            case 2052:
            case 2053:
            case 2054:
                // Each block of five consecutive codes uses one creator. toTemplateType gives the
                // first code of each block DEFAULT and varies the rest; for example, 2050 gets
                // DEFAULT and 2051 gets STYLE_54.
                ad = TemplateAdView.createType10(context, type, toTemplateType(type), imageLoader);
                break;
            case 2055:
            case 2056:
            case 2057:
            case 2058:
            case 2059:
                ad = TemplateAdView.createType9(context, type, toTemplateType(type), imageLoader);
                break;
            case 2060:
            case 2061:
            case 2062:
            case 2063:
            case 2064:
                ad = TemplateAdView.createType11(context, type, toTemplateType(type), imageLoader);
                break;
            case 54:
            case 55:
            case 2035:
                ad = TemplateAdView.createType1(context, type, toTemplateType(type), imageLoader);
                break;
            case 57:
            case 58:
            case 2040:
                ad = TemplateAdView.createType4(context, type, toTemplateType(type), imageLoader);
                break;
            case 60:
            case 61:
            case 2034:
                ad = TemplateAdView.createType0(context, type, toTemplateType(type), imageLoader);
                break;
            case 69:
            case 70:
            case 2036:
                ad = AdTemplateView.createPortrait(context, type, dataSource.load(context), toTemplateType(type), imageLoader);
                break;
            case 66:
            case 67:
            case 2039:
            case 2121:
                ad = TemplateAdView.createType3(context, type, toTemplateType(type), imageLoader);
                break;
            case 2024:
            case 2025:
            case 2026:
            case 2037:
            case 2120:
            case 2122:
            case 2123:
                ad = TemplateAdView.createType5(context, type, toTemplateType(type), imageLoader);
                break;
            case 63:
            case 64:
            case 65:
            case 2041:
                ad = TemplateAdView.createType2(context, type, toTemplateType(type), imageLoader);
                break;
            case 72:
            case 73:
            case 74:
            case 2038:
                ad = AdTemplateView.createLandscape(context, type, dataSource.load(context), toTemplateType(type), imageLoader);
                break;
            case 75:
            case 76:
            case 2042:
                ad = AdTemplateView.createCompact(context, type, dataSource.load(context), toTemplateType(type), imageLoader);
                break;
            case 2072:
            case 2073:
            case 2074:
            case 2075:
            case 2076:
                ad = TemplateAdView.createType12(context, type, toTemplateType(type), imageLoader);
                break;
            default:
                // Types not handled here are left to the type factory
                return this.typeFactory.createView(context, type, dataSource, templateListener, imageLoader, matFileLoader);

        }
        // The caller's listener is attached only after a case has built the view. The default
        // branch returns before this point and leaves listener wiring to the type factory.
        ad.setListener(templateListener);

        if (ad == null) {
            ad = this.typeFactory.createView(context, type, dataSource, templateListener, imageLoader, matFileLoader);
        }

        return ad;
    }

    // Maps a template type to the display mode it is created with
    private static final DisplayMode toTemplateType(int type) {
       DisplayMode tt;
        // Codes absent from every group fall to DEFAULT. These include 25, 36, 2021 and the first
        // code of each five-code block (2050, 2055, 2060, 2072). Types delegated to
        // TypeTemplateFactory are mapped by that class's own toTemplateType, not this one.
        switch (type) {
            case 54:
            case 57:
            case 63:
            case 66:
            case 69:
            case 72:
            case 75:
            case 2025:
            case 2051:
            case 2056:
            case 2063:
            case 2074:
                 // Within the five-code blocks the positions are not uniform: 2051, 2056, 2063 and
                 // 2074 all get STYLE_54, although they sit at different offsets in their blocks.
                 tt = DisplayMode.STYLE_54;
                break;

            case 55:
            case 58:
            case 64:
            case 67:
            case 70:
            case 73:
            case 76:
            case 2026:
            case 2052:
            case 2057:
            case 2064:
            case 2075:
                tt = DisplayMode.STYLE_55;
                break;

            case 60:
                 tt = DisplayMode.STYLE_60;
                 break;
            case 61:
                tt = DisplayMode.STYLE_61;
                break;
            case 65:
            case 74:
                tt = DisplayMode.STYLE_65;
                break;

            case 2024:
            case 2053:
            case 2058:
            case 2061:
            case 2073:
                tt = DisplayMode.STYLE_56;
                break;
            case 2034:
            case 2059:
                // 2034 and 2059 share STYLE_21 although they are built by different creators,
                // createType0 and createType9.
                tt = DisplayMode.STYLE_21;
                break;

            case 2035:
            case 2036:
            case 2037:
            case 2038:
            case 2039:
            case 2040:
            case 2041:
            case 2042:
            case 2054:
            case 2062:
            case 2076:
                // STYLE_2035 covers the 2035 to 2042 range plus one code from each of three
                // five-code blocks: 2054, 2062 and 2076.
                tt = DisplayMode.STYLE_2035;
                break;

            case 2120:
            case 2121:
                 tt = DisplayMode.STYLE_2120;
                 break;
            case 2123:
                tt = DisplayMode.STYLE_2123;
                break;
            case 2122:
                tt = DisplayMode.STYLE_2122;
                break;

            default:
                tt = DisplayMode.DEFAULT;
                break;

        }
        return tt;
    }

    /**
     * Receives every type the switch in createView does not list. It is created once per instance
     * and reused for each call.
     */
    private TypeTemplateFactory typeFactory;

    public FallbackTemplateFactory() {
        this.typeFactory = new TypeTemplateFactory();
    }
}
