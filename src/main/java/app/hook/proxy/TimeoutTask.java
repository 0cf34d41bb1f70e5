/*
 * A Runnable meant to be scheduled repeatedly: each run counts and logs itself. Once forceCancel
 * is set or the count reaches 75, it notifies the listener and cancels the stored Future with
 * interruption. For cancellation to stop the repetition, setFuture must be given the Future of
 * this task's own scheduling.
 */
package app.hook.proxy;

import java.util.concurrent.Future;

import guard.strings.strings.codec.codec.StringDecoder1;
import guard.strings.strings.codec.codec.StringDecoder2;
import app.hook.base.common.log.Logger;

public class TimeoutTask implements Runnable {
    public CacheListener listener;
    public String logTag = StringDecoder2.decode(new byte[0], 115);
    public boolean forceCancel;
    public int runCount = 0;
    public Future future;

    public interface CacheListener {
        void cancel();
    }

    @Override // java.lang.Runnable
    public void run() {
        // The count rises before the check, so the 75th run triggers cancel, and so does any run
        // after it.
        this.runCount++;
        Logger.log(this.logTag, StringDecoder2.decode(new byte[0], 182) + this.runCount + StringDecoder1.decode(new byte[0], 86) + this.forceCancel);
        // stop when forced or after 75 runs
        if (this.forceCancel) {
            cancel();
        } else if (this.runCount >= 75) {
            cancel();
        }
    }

    public void setForceCancel(boolean forceCancel) {
        this.forceCancel = forceCancel;
    }

    public void setListener(CacheListener listener) {
        this.listener = listener;
    }

    public void setFuture(Future future) {
        this.future = future;
    }

    /**
     * The listener is notified before the Future is cancelled, and either step is skipped when
     * null. cancel(true) may interrupt the thread that is running this task.
     */
    public final void cancel() {
        CacheListener cacheListener = this.listener;
        if (cacheListener != null) {
            cacheListener.cancel();
        }
        Future future = this.future;
        if (future != null) {
            future.cancel(true);
        }
    }
}
