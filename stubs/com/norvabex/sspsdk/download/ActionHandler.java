// Stand-in for the Qy ad SDK's download jump action: prepare from the record, then run.
package com.norvabex.sspsdk.download;

interface ActionHandler {
    boolean handle(PlayStatistics info);

    HandleResult launch(PlayStatistics info);

    boolean execute(HandleResult result);
}
