// Stand-in for the SDK's web loading strategy under the name WebPageView extends.
package com.ixtavio.cmn.biz.web.view.loader.params;

import com.ixtavio.cmn.biz.web.load.params.option.LoadStrategy;

public class CachePolicy extends LoadStrategy {
}
