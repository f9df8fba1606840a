// Stand-in for the vivo ad SDK's H5 light-component listener: the app's side of a page's calls (none are made here).
package com.vivo.mobilead.unified.base.callback;

public interface LightComponentsListener {
}
