// Stand-in for the MobAd template engine's media slot: the host's view shown inside a template.
package com.ixtavio.mobad.template;

import android.view.View;

public interface MediaView {
    View getView();
}
