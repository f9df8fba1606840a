// Stand-in for the SDK class that WebPageView uses (called members only).
package com.ixtavio.cmn.biz.web.view.loader;

public class WebLoader {
}
