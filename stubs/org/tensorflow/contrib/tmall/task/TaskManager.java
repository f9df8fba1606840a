// Stand-in for the DAI engine's native task scheduler (engine not rebuilt).
package org.tensorflow.contrib.tmall.task;

public class TaskManager {

    private static final TaskManager INSTANCE = new TaskManager();
    private volatile boolean featureInitialized;

    public static TaskManager getInstance() {
        return INSTANCE;
    }

    public void initializeAliFeature() {
        featureInitialized = true;
    }
}
