// Stand-in for the Qy ad SDK's shake-view listener that passes the view's clicks to the reward page's host
// (the field keeps the name the view reads it under).
package com.norvabex.sspsdk.reward;

class SharkActionHandler implements ActionListener {
    final RewardHost this$0;

    SharkActionHandler(RewardHost host) {
        this.this$0 = host;
    }
}
