// Stand-in: the template views' event listener under the other name a timed template gives it (one thing with
// ViewEventListener).
package com.ixtavio.mobad.template.cmn;

import com.ixtavio.mobad.template.cmn.baseview.ViewEventListener;

public interface ViewListener extends ViewEventListener {
}
