package ad.stats.Sdk;

/** A background task: run() does its work in execute(). */
public abstract class BackgroundTask implements Runnable {

    public abstract void execute();

    @Override
    public void run() {
        execute();
    }
}
