// Stand-in for the Qy ad SDK's shake view of a reward page, as its page drives it.
package com.norvabex.sspsdk.reward;

interface SharkHost {
    void setListener(ActionListener listener);

    void start();

    void stop();

    void destroy();
}
