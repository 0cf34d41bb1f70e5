package AdTypes.Sdk.core.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The ad code's shared services. */
public class Sdk {

    /** Runs the ad code's background work (network fetches) on a small pool. */
    public static class TaskExecutor {
        private static final TaskExecutor INSTANCE = new TaskExecutor();
        private final ExecutorService executor = Executors.newFixedThreadPool(2);

        public static TaskExecutor getInstance() {
            return INSTANCE;
        }

        public void execute(Runnable runnable) {
            executor.execute(runnable);
        }
    }
}
