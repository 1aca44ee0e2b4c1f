package com.brivitor.bizlibrary.utils;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Bounded work queue whose rejected task can take the place of the oldest waiting one
 * (replaceHead), so the newest tasks win when the queue is full.
 */
public class MyLinkedBlockingQueue<E> extends LinkedBlockingQueue<E> {

    public MyLinkedBlockingQueue(int capacity) {
        super(capacity);
    }

    /**
     * On an empty queue, poll returns null and e is simply added.
     */
    public synchronized void replaceHead(E e) {
        poll();
        offer(e);
    }
}
