// Stand-in for the Noah SDK's host hook that decides whether an ADN level is created.
package com.elravo.api;

public interface ICustomAdnLevelDelegate {
    boolean needCreate(boolean showZeus);
}
