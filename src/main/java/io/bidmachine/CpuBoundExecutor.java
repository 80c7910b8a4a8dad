package io.bidmachine;

import androidx.core.content.res.b_2;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class CpuBoundExecutor extends ThreadPoolExecutor implements AutoCloseable {

    private static volatile CpuBoundExecutor instance;

    CpuBoundExecutor(int threads) {
        // Core and maximum sizes match and the queue is unbounded, so the pool never grows beyond
        // threads and extra tasks wait rather than being rejected.
        super(threads, threads, 0L,
                TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<>());
    }

    // Lazily creates a shared pool sized to twice the number of available processors.
    public static CpuBoundExecutor getInstance() {
        if (instance == null) {
            synchronized (CpuBoundExecutor.class) {
                // The second check under the lock stops racing callers from building two pools.
                if (instance == null) {
                    instance = new CpuBoundExecutor(Runtime.getRuntime().availableProcessors() * 2);
                }
            }
        }
        return instance;
    }

    @Override
    public void close() {
        b_2.a(this);
    }
}
