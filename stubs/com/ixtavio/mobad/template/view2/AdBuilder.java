// Stand-in for the MobAd template engine's builder of a template ad view (ZkTemplateBuilder implements it). Its
// callers name some setters in other ways; those hand on to the ones the builder writes.
package com.ixtavio.mobad.template.view2;

import android.content.Context;

import java.util.List;

public interface AdBuilder {
    AdBuilder setTitle(String title);

    AdBuilder setDesc(String desc);

    AdBuilder setAction(String action);

    AdBuilder setImage(Object image);

    AdBuilder setImageList(Object imageList);

    AdBuilder setLogo(Object logo);

    AdBuilder setIcon(Object icon);

    AdBuilder setAppInfo(String developer, String version);

    AdBuilder setExtra(String key, String value);

    AdBuilder setClickListener(ClickListener clickListener);

    AdBuilder setErrorListener(ErrorListener errorListener);

    AdBuilder setExposureListener(ExposureListener exposureListener);

    TemplateController loadView(Context context, String path);

    default AdBuilder setDescription(String desc) {
        return setDesc(desc);
    }

    default AdBuilder setActionText(String action) {
        return setAction(action);
    }

    default AdBuilder setMainImage(Object image) {
        return setImage(image);
    }

    default AdBuilder setImageUrls(List<String> imageUrls) {
        return setImageList(imageUrls);
    }

    default TemplateController build(Context context, String path) {
        return loadView(context, path);
    }
}
