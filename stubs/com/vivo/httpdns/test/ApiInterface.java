// Stand-in for the vivo HTTP DNS SDK's test hook: told of each lookup with the settings in force.
package com.vivo.httpdns.test;

import com.vivo.httpdns.config.Config;

public interface ApiInterface {
    void doRequestIpsByHostSync(Config config);

    void doRequestIpsByHostAsync(Config config);
}
