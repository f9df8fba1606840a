// Stand-in for the Baidu location SDK's task that drops the cached address once the device has moved far away.
package com.baidu.location.cache;

class AddressClearTask implements Runnable {
    private final LocationHandler handler;

    AddressClearTask(LocationHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.address = null;
    }
}
