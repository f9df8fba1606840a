// Stand-in for the dynamic-template engine's rendered material: its view and the texts and pictures it shows.
package com.ixtavio.mobad.dy.mat;

import android.view.View;

public interface IMatView {
    View getView();

    void setMatTitle(String title);

    void setMatDesc(String desc);

    void setMatAction(String action);

    void setMatLogo(String url);

    void setMatImage(String url);

    void resume();

    void pause();

    void release();
}
