/*
 * Orders tasks that share a slot key and caller type in FIFO queues, so a task can check whether
 * it is at the head before going on. Callers enqueue a task, test it with isNotHead or peekHead,
 * and call removeFromQueue when it finishes, which lets the next task become head.
 */
package com.elravo.sdk.business.engine;

import app.strings.StringLookup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class AdTaskQueue {
    private final Map<String, Queue<AdTask>> queueMap = new HashMap<>();

    /**
     * Tasks share a queue only when both slot key and caller type match; slot type is not part of
     * the key.
     */
    private String buildKey(AdTask task) {
        return task.getSlotKey() + StringLookup.decode("", "") + task.getAdCallerType();
    }

    public synchronized boolean hasOtherWithSameType(AdTask task) {
        String key = buildKey(task);
        int targetType = task.getSlotType();
        Queue<AdTask> tasksQueue = queueMap.get(key);
        if (tasksQueue != null) {
            for (AdTask existingTask : tasksQueue) {
                // Compares by identity, so the task itself is ignored while any other task of the
                // same slot type counts.
                if (task != existingTask && existingTask.getSlotType() == targetType) {
                    return true;
                }
            }
        }
        return false;
    }

    public synchronized void enqueue(@NonNull AdTask task) {
        String key = buildKey(task);
        Queue<AdTask> queue = queueMap.get(key);
        if (queue == null) {
            queue = new LinkedBlockingQueue<>();
            queueMap.put(key, queue);
        }
        // A task already queued, or with queueing disabled, is not offered. A disabled task is
        // therefore never the head, so isNotHead is true for it, yet its key still gets an empty
        // queue.
        if (!queue.contains(task) && !task.isQueueDisabled()) {
            queue.offer(task);
        }
    }

    public boolean isNotHead(@NonNull AdTask task) {
        AdTask head = peekHead(task);
        return head != task;
    }

    @Nullable
    public AdTask peekHead(@NonNull AdTask task) {
        String key = buildKey(task);
        Queue<AdTask> tasksQueue = queueMap.get(key);
        // Returns null when no queue exists for the key or when that queue is empty.
        return tasksQueue != null ? tasksQueue.peek() : null;
    }

    public synchronized void removeFromQueue(AdTask task) {
        String key = buildKey(task);
        Queue<AdTask> queue = queueMap.get(key);
        if (queue != null) {
            // Queues stay in the map after their last task is removed.
            queue.remove(task);
        }
    }
}
