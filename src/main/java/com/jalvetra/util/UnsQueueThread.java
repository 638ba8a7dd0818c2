/*
 * Thread base with a shared FIFO. put adds an item under the queue lock and wakes a waiter, while
 * pop waits on that lock if the queue is empty and returns null if it is still empty when woken.
 * stop clears isRunning and notifies the queue lock before calling the base stop, so a blocked pop
 * can return.
 */
package com.jalvetra.util;

import com.jalvetra.log.ILogger;
import com.jalvetra.log.UnsLoggerHelper;

public abstract class UnsQueueThread<T> extends UnsBaseThread {
    private static ILogger logger = UnsLoggerHelper.getDefaultLogger();

    private int maxSize = Integer.MAX_VALUE;
    /**
     * 此数组为阻塞性质数组
     */
    private T[] queue = (T[]) new Object[200];
    private int head = 0;
    private int tail = 0;
    private int size = 0;

    private void putT(T data) {
        synchronized (queue) {
            // 检查队列是否已满
            if (size > maxSize || size > 99) {
                logger.i(getThreadName() + " ++++++Lost data package:" + size);
                size = 0;
                tail = 0;
                head = 0;
            }
            size++;
            queue[tail++] = data;
            // head and tail both wrap at 100, so only the first 100 slots of queue are used.
            if (tail >= 100) {
                tail = 0;
            }
            queue.notify();
        }
    }

    private T pollT() {
        synchronized (queue) {
            if (size == 0) {// 检测队列是否已空
                try {
                    queue.wait();
                } catch (InterruptedException e) {
                    logger.e(e);
                }
            }
            // Still empty when woken by stop or an interrupt: nothing to take.
            if (size == 0) {
                return null;
            }
            T data = queue[head++];
            if (head >= 100) {
                head = 0;
            }
            size--;
            return data;
        }
    }

    public UnsQueueThread(String threadName) {
        super(threadName);
    }

    @Override
    public void start() {
        super.start();

        size = 0;
        tail = 0;
        head = 0;
    }

    @Override
    public void stop(long millis) {
        isRunning = false;
        synchronized (queue) {
            queue.notify();
        }
        super.stop(millis);
    }

    @Override
    protected boolean execute() {
        // Keeps the base loop going until stop clears isRunning.
        return isRunning;
    }

    public void setQueueSize(int maxsize) {
        maxSize = maxsize;
    }

    public T pop() {
        return pollT();
    }

    public void put(T data) {
        putT(data);
    }
}
