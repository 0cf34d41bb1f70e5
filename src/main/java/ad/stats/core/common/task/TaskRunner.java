package ad.stats.core.common.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the stats code's background work on one worker thread, in order. */
public class TaskRunner {
    private static final TaskRunner INSTANCE = new TaskRunner();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static TaskRunner getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
