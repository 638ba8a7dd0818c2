/*
 * Drives UnsBaseThread subclasses through their life cycle: prepare, a loop of execute calls that
 * goes on past an exception, clear, and stop from another thread. It also checks UnsDataThread
 * keeping only the latest value and UnsQueueThread handing items across threads in order, waking a
 * blocked pop on stop and dropping its queue once over size.
 */
package com.jalvetra.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UnsThreadTest {
	/** Counts execute calls; the first throws, and execute returns false once the count reaches stopAt (0: never). */
	static class Worker extends UnsBaseThread {
		final AtomicInteger runs = new AtomicInteger();
		/**
		 * Opens once execute has run, so a test can stop the worker inside its loop.
		 */
		final CountDownLatch started = new CountDownLatch(1);
		volatile boolean cleared;
		final boolean prepared;
		final int stopAt;

		Worker(boolean prepared, int stopAt) {
			super("worker");
			this.prepared = prepared;
			this.stopAt = stopAt;
		}

		@Override
		protected boolean prepare() {
			return prepared;
		}

		@Override
		protected boolean execute() {
			int n = runs.incrementAndGet();
			started.countDown();
			if (n == 1)
				throw new IllegalStateException("boom");
			// With stopAt 0 this never returns false, since n starts at 1, so the loop runs until
			// stopped.
			return n != stopAt;
		}

		@Override
		protected void clear() {
			cleared = true;
		}
	}

	/**
	 * Polls every 5 ms; the test timeout bounds the wait.
	 */
	private static void awaitStoped(UnsBaseThread thread) throws InterruptedException {
		while (!thread.isStoped())
			Thread.sleep(5);
	}

	/** Runs what may block (stop(0), pop) apart: the runner's timeout would only interrupt it. */
	private static void assertReturns(Runnable blocking) throws InterruptedException {
		Thread thread = new Thread(blocking);
		thread.start();
		thread.join(5000);
		assertFalse("blocked", thread.isAlive());
	}

	private static void stopAndAssertItReturns(final UnsBaseThread thread) throws InterruptedException {
		assertReturns(() -> thread.stop(0));
	}

	@Test(timeout = 10000)
	public void executeLoopsUntilFalseLoggingAnException() throws Exception {
		Worker worker = new Worker(true, 3);
		assertTrue(worker.getThreadName().matches("\\d+-worker"));
		worker.start();
		awaitStoped(worker);
		// Worked: run 1 throws and is logged, run 2 returns true, run 3 equals stopAt and returns
		// false, so 3 runs.
		assertEquals(3, worker.runs.get());
		assertTrue(worker.cleared);
		boolean logged = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogs())
			logged |= item.type == Log.ERROR && item.throwable instanceof IllegalStateException;
		assertTrue(logged);
	}

	@Test(timeout = 10000)
	public void prepareFalseEndsAtOnce() throws Exception {
		Worker worker = new Worker(false, 0);
		worker.start();
		awaitStoped(worker);
		// stop on a thread that has already ended must still return.
		stopAndAssertItReturns(worker);
		assertEquals(0, worker.runs.get());
		// clear runs only after a successful prepare.
		assertFalse(worker.cleared);
	}

	@Test(timeout = 10000)
	public void stopReturnsWhenTheWorkerEnds() throws Exception {
		Worker worker = new Worker(true, 0);
		worker.start();
		// Waits for the first execute so stop meets the running loop.
		worker.started.await();
		stopAndAssertItReturns(worker);
		assertTrue(worker.isStoped());
		assertTrue(worker.cleared);
	}

	@Test(timeout = 10000)
	public void stopDuringPrepareEndsTheThread() throws Exception {
		// prepare sleeps and swallows any interrupt, so stop arrives mid-prepare and the thread
		// must still end and clear.
		Worker worker = new Worker(true, 0) {
			@Override
			protected boolean prepare() {
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
				}
				return true;
			}
		};
		worker.start();
		stopAndAssertItReturns(worker);
		assertTrue(worker.cleared);
	}

	@Test(timeout = 10000)
	public void dataThreadHandsOnTheLatestValue() {
		UnsDataThread<String> data = new UnsDataThread<String>("data") {
			@Override
			protected boolean execute() {
				return false;
			}
		};
		data.set("old");
		data.set("new");
		// The second set replaces the first, and a value is handed out once, so the next get gives
		// null.
		assertEquals("new", data.get(1));
		assertNull(data.get(1));
	}

	@Test(timeout = 10000)
	public void queueThreadPopsInOrderAndStopWakesPop() throws Exception {
		final UnsQueueThread<String> queue = new UnsQueueThread<String>("queue") {};
		queue.start();
		queue.put("a");
		queue.put("b");
		queue.put("c");
		assertEquals("a", queue.pop());
		assertEquals("b", queue.pop());
		assertEquals("c", queue.pop());

		final String[] popped = {"none"};
		Thread popper = new Thread(() -> popped[0] = queue.pop());
		popper.start();
		// Waits until the popper is parked inside pop before stopping.
		while (popper.getState() != Thread.State.WAITING)
			Thread.sleep(5);
		stopAndAssertItReturns(queue);
		popper.join(5000);
		assertFalse("pop stayed blocked", popper.isAlive());
		assertTrue(queue.isStoped());
		// A pop woken by stop gives null, yet a put after stop is still taken.
		assertNull(popped[0]);
		queue.put("d");
		assertReturns(() -> popped[0] = queue.pop());
		assertEquals("d", popped[0]);
	}

	@Test(timeout = 10000)
	public void queueThreadHandsItemsAcrossThreads() throws Exception {
		final UnsQueueThread<Integer> queue = new UnsQueueThread<Integer>("queue") {};
		final int count = 20000;
		final AtomicInteger popped = new AtomicInteger();
		for (int i = 0; i < 100; i++)
			queue.put(i);
		Thread producer = new Thread(() -> {
			// One item in flight at a time, so a lost wakeup leaves pop blocked.
			for (int i = 100; i < count; i++) {
				while (popped.get() < i)
					Thread.yield();
				queue.put(i);
			}
		});
		producer.setDaemon(true);
		producer.start();
		assertReturns(() -> {
			// Each pop must equal the running count, which checks order and stops at the first
			// mismatch.
			while (popped.get() < count && Integer.valueOf(popped.get()).equals(queue.pop()))
				popped.incrementAndGet();
		});
		assertEquals(count, popped.get());
	}

	@Test(timeout = 10000)
	public void queueSizeDropsTheQueueWhenExceeded() {
		UnsQueueThread<String> queue = new UnsQueueThread<String>("queue") {};
		// The expected d fits the queue being emptied once it passed two items, dropping a, b and
		// c.
		queue.setQueueSize(2);
		for (String s : new String[] {"a", "b", "c", "d"})
			queue.put(s);
		assertEquals("d", queue.pop());
	}
}
