// Stand-in for the vivo HTTP DNS task: a named job whose runTask() runs on the thread that picks it up.
package com.vivo.httpdns.core;

public abstract class RunnableTask implements Runnable {
    private final String name;

    public RunnableTask(String name, Object... inputs) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public final void run() {
        runTask();
    }

    protected abstract void runTask();
}
