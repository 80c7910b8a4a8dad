package io.bidmachine;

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

    /**
     * Shuts the pool down and waits until its tasks have finished. An interrupt while waiting stops
     * the running tasks once, and the interrupt is re-asserted on return.
     */
    @Override
    public void close() {
        boolean terminated = isTerminated();
        if (!terminated) {
            shutdown();
            boolean interrupted = false;
            while (!terminated) {
                try {
                    terminated = awaitTermination(1L, TimeUnit.DAYS);
                } catch (InterruptedException e) {
                    if (!interrupted) {
                        shutdownNow();
                        interrupted = true;
                    }
                }
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
