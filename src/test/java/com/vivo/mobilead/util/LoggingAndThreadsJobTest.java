/*
 * Checks ThreadHelper's dispatch rules. Work on the worker pool runs off the main thread and can
 * hand a result back through runOnMain, and submitTask returns a Future carrying the callable's
 * value. A SafeRunnable that throws does not stop the handler thread from running the next task. A
 * zero-delay background post does not keep the handler task queued before it from running. Latch
 * waits of five seconds keep each test from hanging when a dispatch never happens.
 */
package com.vivo.mobilead.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** The SDK's threads: work goes to the pools, results come back to the main thread, failures are contained. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoggingAndThreadsJobTest {

    @Test
    public void workerResultIsPostedBackToTheMainThread() throws Exception {
        final AtomicReference<Thread> worker = new AtomicReference<>();
        final AtomicReference<Thread> delivered = new AtomicReference<>();
        // Counted down on the worker after runOnMain returns. Once the await passes, the
        // main-thread task has been posted but has not necessarily run.
        final CountDownLatch posted = new CountDownLatch(1);
        ThreadHelper.executeOnWorkerPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                worker.set(Thread.currentThread());
                ThreadHelper.runOnMain(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        delivered.set(Thread.currentThread());
                    }
                });
                posted.countDown();
            }
        });
        assertTrue(posted.await(5, TimeUnit.SECONDS));
        // Runs the task that runOnMain posted; delivered stays null until the main looper is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(Looper.getMainLooper().getThread(), worker.get());
        assertSame(Looper.getMainLooper().getThread(), delivered.get());
    }

    @Test
    public void submittedTaskAnswersThroughItsFuture() throws Exception {
        // The callable computes 6 * 7 = 42 on the pool. get waits at most five seconds and throws
        // TimeoutException if no value comes.
        assertEquals(Integer.valueOf(42), ThreadHelper.submitTask(new Callable<Integer>() {
            @Override
            public Integer call() {
                return 6 * 7;
            }
        }).get(5, TimeUnit.SECONDS));
    }

    @Test
    public void failingRunnableDoesNotEscapeAndTheThreadGoesOn() throws Exception {
        final CountDownLatch after = new CountDownLatch(1);
        // The first task throws. If the second task, posted to the same handler thread, still
        // counts down, the exception was contained.
        ThreadHelper.postToHandlerThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                throw new IllegalStateException("boom");
            }
        });
        ThreadHelper.postToHandlerThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                after.countDown();
            }
        });
        assertTrue(after.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void aDelayedTaskLeavesTheTasksQueuedBeforeIt() throws Exception {
        final CountDownLatch busy = new CountDownLatch(1);
        // Needs two counts: one from the queued handler task and one from the zero-delay task.
        final CountDownLatch ran = new CountDownLatch(2);
        // Blocks the handler thread until busy is counted down, so the next handler post stays
        // queued while the delayed post is made.
        ThreadHelper.postToHandlerThread(() -> {
            try {
                busy.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        ThreadHelper.postToHandlerThread(ran::countDown);
        ThreadHelper.postToBackgroundDelayed(ran::countDown, 0);
        // Releases the blocking task; only after this can the queued handler task run.
        busy.countDown();
        assertTrue(ran.await(5, TimeUnit.SECONDS));
    }
}
