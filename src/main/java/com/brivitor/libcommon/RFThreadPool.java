package com.brivitor.libcommon;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's shared background pool: work handed to runInPool runs off the main thread on a
 * bounded set of daemon worker threads, idle workers time out.
 */
public class RFThreadPool {

    /**
     * At least two workers, even on a single-core device.
     */
    private static final int CORE_SIZE = Math.max(2, Runtime.getRuntime().availableProcessors());

    private static final ExecutorService POOL = createPool();

    private RFThreadPool() {
    }

    private static ExecutorService createPool() {
        final AtomicInteger count = new AtomicInteger();
        // Core and maximum sizes are equal and the queue is unbounded, so there are never more
        // than CORE_SIZE threads; further work waits in the queue.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(CORE_SIZE, CORE_SIZE, 30L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                // Names run RFThreadPool-1, -2, and so on; the counter keeps counting as timed-out
                // workers are replaced.
                Thread thread = new Thread(r, "RFThreadPool-" + count.incrementAndGet());
                // Daemon workers do not keep the process's JVM alive.
                thread.setDaemon(true);
                return thread;
            }
        });
        // Core threads also end after 30 s idle, so an idle pool holds no threads.
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    /**
     * A null runnable is ignored instead of reaching the executor.
     */
    public static void runInPool(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        POOL.execute(runnable);
    }
}
