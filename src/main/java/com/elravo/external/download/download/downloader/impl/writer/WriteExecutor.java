/*
 * Runs submitted Runnables one at a time, in submission order, on a single background thread that
 * starts when the class loads; every caller shares the one instance from getInstance().
 */
package com.elravo.external.download.download.downloader.impl.writer;

import app.strings.StringLookup;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * 核心任务:load线程一直往taskQueue加写的Runnable任务,由单个写入线程依次执行
 */
public class WriteExecutor {

    /**
     * 等待执行的runnable任务list 实际上只会有这一个线程在消费这个list
     */
    private LinkedBlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<>();
    private Thread workerThread;

    /**
     * executre的写入线程执行任务,循环关注taskQueue将第一个Runnable取出来执行
     */
    private Runnable workerLoop = new Runnable() {
        @Override
        public void run() {
            while (true) {
                try {
                    // Blocks until a task is available.
                    Runnable task = taskQueue.take();
                    task.run();
                } catch (InterruptedException e) {
                    // Interruption is the only way the loop ends.
                    break;
                } catch (RuntimeException e) {
                    // A task's RuntimeException is printed and the loop goes on to the next task.
                    e.printStackTrace();
                }
            }
        }
    };

    private static final WriteExecutor INSTANCE = new WriteExecutor();

    // 静态代码块,在加载这个类的时候就执行INSTANCE.start()
    static {
        // Runs after INSTANCE is assigned, because static initializers run in textual order.
        INSTANCE.start();
    }

    private WriteExecutor() {
    }

    public static WriteExecutor getInstance() {
        return INSTANCE;
    }

    private void start() {
        workerThread = new Thread(workerLoop, StringLookup.lookup("", ""));
        workerThread.start();
    }

    public void enqueue(Runnable runnable) throws InterruptedException {
        // The queue has no practical capacity bound, so put normally returns at once.
        taskQueue.put(runnable);
    }

}
