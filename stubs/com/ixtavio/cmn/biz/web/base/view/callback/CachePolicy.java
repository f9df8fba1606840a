// Stand-in for the SDK's web loading strategy under the name the ad SDK's web panel extends.
package com.ixtavio.cmn.biz.web.base.view.callback;

public class CachePolicy extends com.ixtavio.cmn.biz.web.view.loader.params.CachePolicy {
}
