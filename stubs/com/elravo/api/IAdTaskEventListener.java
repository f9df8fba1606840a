// Stand-in for the Noah SDK's listener of ad-task events, which the host may set on its request.
package com.elravo.api;

public interface IAdTaskEventListener {
    void onEvent(TaskEvent event);
}
