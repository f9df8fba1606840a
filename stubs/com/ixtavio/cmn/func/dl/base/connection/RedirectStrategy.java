// Stand-in for the download engine's redirect strategy (RedirectHandler implements it).
package com.ixtavio.cmn.func.dl.base.connection;

import android.content.Context;

public interface RedirectStrategy {
    String getLocation();

    void followRedirects(Context context, Connection connection, String uri, RequestOptions2 options);
}
