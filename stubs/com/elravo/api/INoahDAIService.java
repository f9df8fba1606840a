// Stand-in for the Noah SDK's on-device AI plugin interface (none is built in).
package com.elravo.api;

public interface INoahDAIService {
    void init();
}
