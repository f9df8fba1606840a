// Stand-in for the vivo virtual-view engine's container: the platform view that holds a template's root node.
package com.vivo.advv.vaf.virtualview.core;

public interface IContainer {
    ViewBase getVirtualView();
}
