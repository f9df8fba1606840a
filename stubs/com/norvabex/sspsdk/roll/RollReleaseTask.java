// Stand-in for the Qy ad SDK's task that releases a roll controller's view.
package com.norvabex.sspsdk.roll;

final class RollReleaseTask implements Runnable {
    private final RollAdController controller;

    RollReleaseTask(RollAdController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.rollView != null) {
            controller.rollView.release();
        }
    }
}
