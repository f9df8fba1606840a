/*
 * Gives access to a host's ScrollLinkage and takes a child linkage listener.
 */
package ui.linkage;

/**
 * 联动主机
 */
public interface LinkageHost {
    ScrollLinkage getScrollLinkage();

    void setChildLinkageEvent(ChildLinkageListener listener);
}
