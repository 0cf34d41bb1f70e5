/*
 * Tests ThreadManager's named worker threads and its pool, and the single background thread behind
 * BackgroundTasks. Each test hands work to a thread and then waits on a CountDownLatch for at most
 * 5 seconds, so a task that never runs fails the test instead of hanging it. Results cross threads
 * through one-element arrays or a CopyOnWriteArrayList. Where a test needs tasks to stay pending,
 * it first posts a task that blocks on a release latch. That keeps the thread busy while the test
 * replaces or cancels the later tasks.
 */
package com.vivo.ic.dm.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Named worker threads and the one background thread. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WorkerThreadsJobTest {

    @Test
    public void postRunsOnTheNamedThread() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // A one-element array, because a lambda can only capture effectively final locals; the
        // latch's countDown and await make the worker's write visible to this thread.
        String[] name = new String[1];
        ThreadManager.getInstance().post(() -> {
            name[0] = Thread.currentThread().getName();
            done.countDown();
        }, "probe-worker");
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals("probe-worker", name[0]);
        // Quits the thread this test created under its name, so the thread does not outlive the
        // test.
        ThreadManager.getInstance().quitThread("probe-worker");
    }

    @Test
    public void postWhatReplacesThePendingTaskOfTheSameKind() throws Exception {
        List<String> ran = new CopyOnWriteArrayList<>();
        CountDownLatch release = new CountDownLatch(1);
        CountDownLatch done = new CountDownLatch(1);
        ThreadManager tm = ThreadManager.getInstance();
        // Parks the worker until release is counted down, so both postWhat calls below are still
        // queued when the second one arrives.
        tm.post(() -> {
            try {
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
        }, "what-worker");
        // Same thread and same what code, 7, as the next call; the test expects the later post to
        // replace this one, so "first" never runs.
        tm.postWhat(() -> ran.add("first"), "what-worker", 7);
        tm.postWhat(() -> {
            ran.add("second");
            done.countDown();
        }, "what-worker", 7);
        release.countDown();
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals("[second]", ran.toString());
        tm.quitThread("what-worker");
    }

    @Test
    public void executeUsesThePool() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // No thread name is given here; the test only checks that the pool runs the task within
        // the deadline.
        ThreadManager.getInstance().execute(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void backgroundTaskRunsAndCancelStopsAPendingOne() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        CountDownLatch done = new CountDownLatch(1);
        List<String> ran = new CopyOnWriteArrayList<>();
        // Blocks the background thread so that the next task is still pending when cancel is
        // called.
        BackgroundTasks.post(() -> {
            try {
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
        });
        Runnable cancelled = () -> ran.add("cancelled");
        BackgroundTasks.post(cancelled);
        // Cancelled while the blocker still holds the thread; the expected list has no
        // "cancelled", so the task must be dropped from the queue.
        BackgroundTasks.cancel(cancelled);
        BackgroundTasks.post(() -> {
            ran.add("posted");
            // a task posted from the background thread itself runs at once
            BackgroundTasks.post(() -> ran.add("inline"));
            ran.add("after");
            done.countDown();
        });
        release.countDown();
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // The order posted, inline, after shows that the nested post ran on the spot, before post
        // returned.
        assertEquals("[posted, inline, after]", ran.toString());
    }

    @Test
    public void aDelayedTaskFromTheBackgroundThreadWaits() throws Exception {
        CountDownLatch posted = new CountDownLatch(1);
        CountDownLatch delayed = new CountDownLatch(1);
        List<String> ran = new CopyOnWriteArrayList<>();
        BackgroundTasks.post(() -> {
            // The latch is read right after this call to see whether the task ran inline; with a
            // 1000 ms delay it is expected to wait.
            BackgroundTasks.postDelayedWithPriority(delayed::countDown, 1000, Thread.NORM_PRIORITY);
            ran.add(delayed.getCount() == 0 ? "ran inline" : "waits");
            posted.countDown();
        });
        assertTrue(posted.await(5, TimeUnit.SECONDS));
        assertEquals("[waits]", ran.toString());
        // Moves Robolectric's SystemClock ahead 1 s, making the delayed task due, so its latch can
        // count down.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        assertTrue(delayed.await(5, TimeUnit.SECONDS));
    }
}
