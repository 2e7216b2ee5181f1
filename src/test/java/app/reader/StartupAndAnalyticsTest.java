/*
 * Robolectric tests that drive the launcher activity, MainActivity, the audio playback tracker,
 * the screen-view work queue and the application's message stack, and check what they log under
 * the "Analytics" tag. events() joins every logged message for that tag into newline-ended text,
 * so a test can compare the whole sequence of events in one assertion. waitFor polls a value while
 * idling the main looper, so that background threads and posted work can finish. It records the
 * longest single idle in the static longestIdle, which the splash test resets before use.
 * TestDefinition.load switches options such as analytics between the steps of one test.
 */
package app.reader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.work.impl.WorkManagerImpl;

import app.main.AudioPlaybackTracker;
import app.main.LauncherActivity;
import app.main.MainActivity;
import app.main.MainApplication;
import app.main.TestDefinition;

import java.util.Calendar;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import scripture.AudioFile;
import scripture.Book;
import scripture.Reference;

import util.Platform;

/**
 * Start-up through the splash, analytics sessions, audio and screen-view tracking, and the
 * message queue. Every analytics event ends in the stand-in server's log, tag "Analytics".
 */
@RunWith(RobolectricTestRunner.class)
public class StartupAndAnalyticsTest
{
	/** The application with no app.json among its assets. */
	public static class NoDefinitionApp extends MainApplication
	{
		@Override
		public AssetManager getAssets()
		{
			// The system resources' asset manager does not hold the app's app.json, so the splash
			// cannot open the definition and must show its error dialog.
			return Resources.getSystem().getAssets();
		}
	}

	/**
	 * Reads the whole log for the tag on each call, so earlier steps' events stay in the text
	 * unless ShadowLog.clear runs first, as in the screen-view test.
	 */
	private static String events()
	{
		StringBuilder s = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics"))
			s.append(item.msg).append('\n');
		return s.toString();
	}

	private static long now()
	{
		return Calendar.getInstance().getTimeInMillis();
	}

	/** The longest that one idle of the main looper took in waitFor, in milliseconds. */
	private static long longestIdle;

	/** Idles the main looper while the background threads work, until the value is there. */
	private static <T> T waitFor(Callable<T> value) throws Exception
	{
		T found = null;
		// Gives up after 200 rounds of a 25 ms sleep plus an idle, about five seconds, and then
		// returns null, which the callers' assertions turn into a failure.
		for (int i = 0; i < 200 && found == null; i++)
		{
			// Sleeping before each idle gives background threads time to post their results before
			// the looper runs what is queued.
			Thread.sleep(25);
			long idleStart = now();
			shadowOf(Looper.getMainLooper()).idle();
			longestIdle = Math.max(longestIdle, now() - idleStart);
			found = value.call();
		}
		return found;
	}

	@Test
	public void splashLoadsTheDefinitionInTheBackgroundAndStaysUpItsMinimumTime() throws Exception
	{
		// Blocks the AsyncTask serial executor with a task that waits on the gate, so background
		// work queued there cannot start until countDown; the settings can then be read before any
		// load.
		CountDownLatch gate = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(() -> { try { gate.await(); } catch (InterruptedException e) { } });
		LauncherActivity splash = Robolectric.buildActivity(LauncherActivity.class).setup().get();
		// A duration of 0 shows the definition is not loaded yet, and start marks the moment
		// background work may begin.
		long loadedBefore = splash.getSettings().getSplashDuration(Platform.ANDROID), start = now();
		gate.countDown();
		assertEquals(0, loadedBefore);
		// longestIdle is static and shared by all tests, so it is reset here to count only this
		// test's idles.
		longestIdle = 0;
		// The splash starting its next activity is the sign that it is done.
		assertNotNull(waitFor(shadowOf(splash)::getNextStartedActivity));
		assertTrue(now() - start >= splash.getMinDisplayTime());
		// The splash waits out its time off the UI thread, which stays free to draw and take input.
		assertTrue(longestIdle + " ms", longestIdle < splash.getMinDisplayTime() / 2);
		// After the wait, the minimum display time reads 1000 ms and the loaded definition gives a
		// splash duration of 2000 for Android.
		assertEquals(1000, splash.getMinDisplayTime());
		assertEquals(2000, splash.getSettings().getSplashDuration(Platform.ANDROID));
	}

	@Test
	@Config(application = NoDefinitionApp.class)
	public void splashShowsTheErrorWhenTheDefinitionIsMissing() throws Exception
	{
		LauncherActivity splash = Robolectric.buildActivity(LauncherActivity.class).setup().get();
		AlertDialog dialog = (AlertDialog) waitFor(ShadowDialog::getLatestDialog);
		assertEquals("Cannot load the app's definition app.json: app.json",
			((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		// The positive button finishes the splash, and no activity is started after it.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(splash.isFinishing());
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void mainActivityTracksASessionWhileInFrontWhenEnabled() throws Exception
	{
		TestDefinition.load("{}");
		// With "{}" analytics is off, so a resume and pause log nothing.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup().pause();
		assertEquals("", events());
		TestDefinition.load("{analytics: true}");
		// After analytics is switched on, one resume and one pause log exactly one session-start
		// and one session-end, each with two empty brace groups.
		main.resume().pause();
		assertEquals("session-start {} {}\nsession-end {} {}\n", events());
	}

	@Test
	public void audioTrackerReportsPlayAndOnceTheWholeSecondsPlayed() throws Exception
	{
		AudioPlaybackTracker tracker = new AudioPlaybackTracker(((ReaderApplication) RuntimeEnvironment.getApplication()).getAnalytics());
		// startTiming followed by onStop logs one audio-play event.
		tracker.startTiming();
		tracker.onStop();
		assertEquals("audio-play {} {}\n", events());
		long start = now();
		tracker.onResume();
		// 1600 ms of play between onResume and onPause is reported as playDuration=2.
		Thread.sleep(1600);
		tracker.onPause();
		long end = now();
		tracker.onDestroy();
		Matcher m = Pattern.compile("audio-play \\{\\} \\{\\}\naudio-play \\{\\} \\{\\}\n"
			+ "audio-duration \\{playStart=(\\d+), playEnd=(\\d+)\\} \\{playDuration=2\\}\n").matcher(events());
		assertTrue(events(), m.matches());
		long from = Long.parseLong(m.group(1)), to = Long.parseLong(m.group(2));
		// Both timestamps must fall between the times taken around resume and pause, and lie at
		// least the 1600 ms of sleep apart.
		assertTrue(start <= from && to <= end && to - from >= 1600);
	}

	private static Data queuedScreenView() throws Exception
	{
		WorkManagerImpl work = WorkManagerImpl.getInstance();
		// Reads the first entry of the unique work "screenevent" and requires it to be still
		// ENQUEUED, that is, not yet run.
		WorkInfo info = work.getWorkInfosForUniqueWork("screenevent").get().get(0);
		assertEquals(WorkInfo.State.ENQUEUED, info.getState());
		String id = info.getId().toString();
		// The input Data is read from the work database on a pool thread through supplyAsync, not
		// on the test thread.
		return CompletableFuture.supplyAsync(() -> work.getWorkDatabase().workSpecDao().getWorkSpec(id).input).get();
	}

	@Test
	public void screenViewIsQueuedWithItsDataAndSentByTheWorker() throws Exception
	{
		// Collection C01 holds GEN, audio source S1 has dam-id DAM1, and S2 has none.
		TestDefinition.load("{analytics: true, collections: [{id: 'C01', books: [{id: 'GEN'}]}], "
			+ "'audio-sources': [{id: 'S1', 'dam-id': 'DAM1'}, {id: 'S2'}]}");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Book gen = new Book("GEN", "Gen");
		// S2 has no dam-id, so damId falls back to the audio file's own name F1.
		main.trackScreenView(gen, new Reference("3", new AudioFile("S2", "F1")));
		assertEquals("F1", queuedScreenView().getString("damId"));
		// S9 is not among the sources, so damId becomes "unknown".
		main.trackScreenView(gen, new Reference("3", new AudioFile("S9", "")));
		assertEquals("unknown", queuedScreenView().getString("damId"));
		// With no reference, only screenName and damId "none" are queued.
		main.trackScreenView(new Book("EXO", "Exo"), null);
		assertEquals(Map.of("screenName", "EXO", "damId", "none"), queuedScreenView().getKeyValueMap());
		// The worker run below sends this last call's data, so each trackScreenView replaces the
		// queued work.
		main.trackScreenView(gen, new Reference("3", new AudioFile("S1", "F1")));
		// Clears the log so that waitFor below sees only what the worker logs.
		ShadowLog.clear();
		WorkManagerImpl work = WorkManagerImpl.getInstance();
		// Starts the queued work by its id directly, so the worker runs at once.
		work.startWork(work.getWorkInfosForUniqueWork("screenevent").get().get(0).getId().toString());
		assertEquals("screen-view {screenName=GEN, bookCol=C01, bookId=GEN, bookAbbrev=Gen, chapter=3, damId=DAM1} {}\n",
			waitFor(() -> events().isEmpty() ? null : events()));
		// With analytics off, trackScreenView queues nothing, and the one entry stays SUCCEEDED
		// from the run above.
		TestDefinition.load("{analytics: false}");
		main.trackScreenView(gen, null);
		assertEquals(WorkInfo.State.SUCCEEDED, work.getWorkInfosForUniqueWork("screenevent").get().get(0).getState());
	}

	@Test
	public void messagesPopNewestFirstThenEmptyText()
	{
		ReaderApplication app = (ReaderApplication) RuntimeEnvironment.getApplication();
		app.pushMessage("a");
		app.pushMessage("b");
		// Messages come off as a stack, newest first.
		assertEquals("b", app.popMessage());
		assertTrue(app.hasMessages());
		assertEquals("a", app.popMessage());
		// Popping from an empty stack returns "".
		assertEquals("", app.popMessage());
		app.pushMessage("c");
		// clearMessages drops every message left, including the one just pushed.
		app.clearMessages();
		assertFalse(app.hasMessages());
	}
}
