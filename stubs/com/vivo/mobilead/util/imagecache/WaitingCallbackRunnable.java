// Stand-in for the vivo ad SDK's image loader step: a second caller for a url already loading waits on that load.
package com.vivo.mobilead.util.imagecache;

class WaitingCallbackRunnable implements Runnable {
    private final ImageLoadRunnable load;

    WaitingCallbackRunnable(ImageLoadRunnable load) {
        this.load = load;
    }

    @Override
    public void run() {
        ImageLoadTask task = ImageLoader.tasks.get(load.url);
        if (task != null) {
            task.addCallback(load.callback);
        } else {
            load.imageLoader.load(load.url, load.callback);
        }
    }
}
