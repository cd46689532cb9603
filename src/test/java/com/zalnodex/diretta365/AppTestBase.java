/*
 * Base of every Robolectric test here. Each test gets a fresh FeedServer serving a fixed folder of
 * files. After each test, Parse and GlobalSingleton are reset by reflection, so the next test's
 * application starts them anew. idleUntil lets a test wait for background work, such as feed reads
 * and image downloads, whose results are posted to the main looper.
 */
package com.zalnodex.diretta365;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.parse.Parse;
import com.sun.net.httpserver.HttpServer;

import feedstub.FeedServer;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric creates the application anew for each test, in one process: the process-wide state
 * that a phone builds once (Parse, GlobalSingleton) is cleared after each test. The feed and image
 * servers' stand-in runs for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	/**
	 * Visible to the package so a test can replace it with a server on another folder, as
	 * PushSquadreFragmentTest does; stopFeed then stops the replacement.
	 */
	HttpServer feed;

	@Before
	public void startFeed() throws Exception {
		feed = FeedServer.start(new File("stubs/www"));
	}

	@After
	public void stopFeed() {
		feed.stop(0);
	}

	@After
	public void resetProcessState() throws Exception {
		// Parse's offline queue has no network watcher here to let go of.
		Field queue = Parse.class.getDeclaredField("eventuallyQueue");
		queue.setAccessible(true);
		queue.set(null, null);
		Method destroy = Parse.class.getDeclaredMethod("destroy");
		destroy.setAccessible(true);
		// destroy is not public, so it is reached by reflection once the queue field has been
		// cleared.
		destroy.invoke(null);
		Field instance = GlobalSingleton.class.getDeclaredField("uniqInstance");
		instance.setAccessible(true);
		// Without this, the static field would keep the previous test's instance for the next
		// test, together with its activity and any flags a test set, such as bannerAdMob.
		instance.set(null, null);
	}

	/** Runs the main looper until the condition holds, while background work goes on. */
	static void idleUntil(Callable<Boolean> condition) throws Exception {
		// Gives up after 10 s without failing; the caller's next assertion then reports what never
		// happened.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call() && System.currentTimeMillis() < end) {
			// The sleep lets background threads make progress; idle then runs whatever they posted
			// to the main looper.
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
