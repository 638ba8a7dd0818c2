package com.jalvetra.util;

import com.jalvetra.log.ILogger;
import com.jalvetra.log.UnsLoggerHelper;

public abstract class UnsQueueThread<T> extends UnsBaseThread {
    private static ILogger logger = UnsLoggerHelper.getDefaultLogger();

    private int MAXSIZE = Integer.MAX_VALUE;
    /**
     * 此数组为阻塞性质数组
     */
    private T[] queue = (T[]) new Object[200];
    private int f = 0;
    private int n = 0;
    private int size = 0;

    private void putT(T data) {
        synchronized (queue) {
            // 检查队列是否已满
            if (size > MAXSIZE || size > 99) {
                logger.i(getThreadName() + " ++++++Lost data package:" + size);
                size = 0;
                n = 0;
                f = 0;
            }
            size++;
            queue[n++] = data;
            if (n >= 100) {
                n = 0;
            }
            queue.notify();
        }
    }

    private T pollT() {
        // Blocks on the queue monitor only when empty, until put or stop notifies.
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
            T data = queue[f++];
            if (f >= 100) {
                f = 0;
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

        // Counters are reset after the worker thread starts.
        size = 0;
        n = 0;
        f = 0;
    }

    @Override
    public void stop(long millis) {
        // Wakes a pop blocked on the queue before waiting for the thread to end.
        isRunning = false;
        synchronized (queue) {
            queue.notify();
        }
        super.stop(millis);
    }

    @Override
    protected boolean execute() {
        return isRunning;
    }

    /**
     * The 99 limit still applies, so only values below it change when items are dropped.
     */
    public void setQueueSize(int maxsize) {
        MAXSIZE = maxsize;
    }

    public T pop() {
        return pollT();
    }

    public void put(T data) {
        putT(data);
    }
}
