// Stand-in for androidx.work.Worker (WorkManager AAR): synchronous work run on a background thread.
package androidx.work;

import android.content.Context;

public abstract class Worker extends ListenableWorker {
    public Worker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public abstract Result doWork();

    /** Runs doWork() on a new thread, as WorkManager's executor would, and returns its result. */
    public final Result startWork() throws InterruptedException {
        final Result[] out = new Result[1];
        Thread t = new Thread(() -> out[0] = doWork());
        t.start();
        t.join();
        return out[0];
    }
}
