/*
 * Creates pool threads named from a fixed prefix plus a running number and gives each thread the
 * configured priority.
 */
package com.ixtavio.cmn.an.threadpool.task;

import app.strings.StringLookup;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 命名线程工厂
 * 具备基本参数：线程名、线程优先级
 */
public final class NamedThreadFactory implements ThreadFactory {

    /**
     * 定义变量：线程名前缀，线程优先级，原子int型线程序号（保证操作的原子性）
     */
    private String namePrefix;
    private int priority;

    private AtomicInteger  threadNumber;

    public NamedThreadFactory(String namePrefix, int priority) {
        this.namePrefix = namePrefix;
        this.priority = priority;
        this.threadNumber = new AtomicInteger(0);
    }

    /**
     * 创建线程，线程名由前缀与递增序号组成
     */
    @Override
    public Thread newThread(Runnable r) {
        // incrementAndGet from 0 numbers threads 1, 2, 3 with no duplicates, even when the pool
        // creates threads concurrently.
        Thread t = new Thread(r, namePrefix + StringLookup.lookup("", "") + threadNumber.incrementAndGet());
        t.setPriority(priority);
        return t;
    }

}
