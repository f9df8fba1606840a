// Stand-in for the vivo ad SDK's image loader step: a finished load leaves the loader's task table.
package com.vivo.mobilead.util.imagecache;

class FinishRunnable implements Runnable {
    private final ImageLoadRunnable load;

    FinishRunnable(ImageLoadRunnable load) {
        this.load = load;
    }

    @Override
    public void run() {
        ImageLoader.tasks.remove(load.url);
    }
}
