/*
 * Holds a lazily created shared ThreadPoolExecutor for screenshot tasks and a factory for
 * independent single-thread executors. Both use a MyLinkedBlockingQueue built with
 * DEFAULT_POOL_SIZE, and both use a rejection handler that passes rejected tasks to that queue's
 * replaceHead instead of throwing. Threads are named "ScreenshotThreadPool #n" from a counter held
 * by each factory. execute is the way into the shared pool and creates it on first use.
 */
package com.brivitor.device.helper;

import android.support.annotation.NonNull;

import com.brivitor.bizlibrary.utils.MyLinkedBlockingQueue;
import com.brivitor.libcommon.commonutil.Rlog;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class ScreenshotThreadPool {
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private static final int MIN_POOL_SIZE = 2;
    /**
     * Always 2 or 3. With 4 CPUs, min(3, 3) gives 3; with 2 CPUs, min(1, 3) gives 1, which is
     * raised to 2.
     */
    private static final int CORE_POOL_SIZE = Math.max(MIN_POOL_SIZE, Math.min(CPU_COUNT - 1, 3));
    /**
     * At least 16, growing only past 8 CPUs; 12 CPUs give 24. Threads beyond the core start only
     * when the queue refuses an offer, and idle ones end after 2 seconds.
     */
    private static final int MAX_POOL_SIZE = Math.max(CPU_COUNT * 2, 16);
    private static final int DEFAULT_POOL_SIZE = 1;


    /**
     * 线程工厂
     */
    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        // One counter serves all threads of the shared pool, so names keep rising as idle extra
        // threads end and new ones start.
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(@NonNull Runnable r) {
            return new Thread(r, "ScreenshotThreadPool #" + threadNumber.getAndIncrement());
        }
    };

    // 被拒绝任务处理者，将任务替换至队列头部
    private static final RejectedExecutionHandler sRejectHandler = new RejectedExecutionHandler() {
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            if (r != null) {
                // ThreadPoolExecutor calls this on the submitting thread when it can neither queue
                // the task nor start a thread for it; the task goes to replaceHead instead of
                // being run.
                sWorkQueue.replaceHead(r);
                Rlog.e("ScreenshotThreadPool", "\n\n\nRejectedExecution: Runnable = "
                        + r.toString() + "\n\n\n");
            }
        }
    };

    /**
     * 任务队列
     */
    private static final MyLinkedBlockingQueue<Runnable> sWorkQueue = new MyLinkedBlockingQueue<>(DEFAULT_POOL_SIZE);

    private static volatile ExecutorService sExecutor;

    private static Executor getExecutor() {
        // Double-checked locking: the volatile field makes the fully built executor visible to
        // threads that read it outside the lock.
        if (sExecutor == null) {
            synchronized (ScreenshotThreadPool.class) {
                if (sExecutor == null) {
                    sExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE
                            , MAX_POOL_SIZE
                            , 2
                            , TimeUnit.SECONDS
                            , sWorkQueue
                            , sThreadFactory
                            , sRejectHandler);
                }
            }
            Rlog.d("ScreenshotThreadPool", "CPU_COUNT" + CPU_COUNT);
        }
        return sExecutor;
    }

    public static void execute(Runnable runnable) {
        getExecutor().execute(runnable);
    }

    public static ThreadPoolExecutor createSingleThreadExecutor() {

        // Each call builds its own queue, thread factory and handler, so the executors returned
        // here share nothing with the shared pool or with each other; the lambda below captures
        // this queue.
        MyLinkedBlockingQueue<Runnable> workQueue = new MyLinkedBlockingQueue<>(DEFAULT_POOL_SIZE);
        ThreadFactory threadFactory = new ThreadFactory() {
            private final AtomicInteger threadNumber = new AtomicInteger(1);

            @Override
            public Thread newThread(@NonNull Runnable r) {
                return new Thread(r, "ScreenshotThreadPool #" + threadNumber.getAndIncrement());
            }
        };

        RejectedExecutionHandler rejectedExecutionHandler = (r, executor) -> {
            if (r != null) {
                workQueue.replaceHead(r);
                Rlog.e("ScreenshotThreadPool"
                        , "\n\n\nRejectedExecution: Runnable = "
                                + r.toString()
                                + "\n\n\n");
            }
        };

        // One core thread and one maximum thread, and the core thread does not time out by
        // default, so the caller owns this executor and must shut it down to release its thread.
        return new ThreadPoolExecutor(1,
                1
                , 0L
                , TimeUnit.SECONDS
                , workQueue
                , threadFactory
                , rejectedExecutionHandler);
    }

}
