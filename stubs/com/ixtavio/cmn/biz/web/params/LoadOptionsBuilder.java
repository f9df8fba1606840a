// Stand-in: the first commit's LoadOptions.LoadOptionsBuilder under the top-level name WebPageView imports.
package com.ixtavio.cmn.biz.web.params;

public class LoadOptionsBuilder extends LoadOptions.LoadOptionsBuilder {
}
