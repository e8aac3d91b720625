package com.xinstall.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadPools {

    /**
     * 通用线程池
     */
    public final static ThreadPoolExecutor ioExecutor = new ThreadPoolExecutor(Runtime.getRuntime().availableProcessors(), //核心线程数
            Runtime.getRuntime().availableProcessors() * 4, //线程池最大容纳线程数
            60L, // 空闲线程的等待时间
            TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>()); //阻塞队列，待执行任务

    /**
     * 主线程执行器Main thread executor.
     */
    public final static MainThreadExecutor mainExecutor;

    static {
        new ThreadPoolExecutor(1, 1, 60L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
        final MainThreadExecutor executor = new MainThreadExecutor();
        executor.handler = new Handler(Looper.getMainLooper());
        mainExecutor = executor;
        Executors.newSingleThreadScheduledExecutor();
    }

    public final static class MainThreadExecutor implements Executor {
        public Handler handler;

        @Override
        public final void execute(Runnable command) {
            handler.post(command);
        }
    }
}
