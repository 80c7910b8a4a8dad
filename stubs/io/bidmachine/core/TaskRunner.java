// Stand-in for the BidMachine SDK's internal TaskRunner (BidMachine cannot be had here).
// Runs tasks one after another on a single background thread.
package io.bidmachine.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskRunner {

    private static final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "BidMachineTaskRunner");
        thread.setDaemon(true);
        return thread;
    });

    private TaskRunner() {
    }

    public static void run(Runnable task) {
        executor.execute(task);
    }
}
