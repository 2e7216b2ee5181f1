/*
 * Robolectric tests of CustomisedGeckoView on a GeckoRuntime at xhdpi, density 2. create builds a
 * view with index 2 and a ViewPool whose recycle records the released view, and sets up a
 * JavaScriptListener that logs into calls. setUp makes one view per test, and the media test
 * replaces it with one whose context serves assets from a zip written at run time. connect hands a
 * new WebExtension.Port to the session's message delegate, and tests read what the view sent from
 * port.messages. session() reads view.getSession() on each call, so after a kill it returns the
 * new session.
 */
package org.renvaren.app.android.common.gecko;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.mozilla.geckoview.AllowOrDeny;
import org.mozilla.geckoview.GeckoRuntime;
import org.mozilla.geckoview.GeckoSession;
import org.mozilla.geckoview.WebExtension;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import pool.ViewPool;
import webview.JavaScriptListener;
import webview.WebContentView;

/**
 * The view on the GeckoView stand-in, at density 2. The listener logs what reaches it in calls.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class CustomisedGeckoViewTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final Application app = RuntimeEnvironment.getApplication();
	private final GeckoRuntime runtime = GeckoRuntime.create(app);
	private final List<String> calls = new ArrayList<>();
	private WebContentView released;
	private CustomisedGeckoView view;

	@Before
	public void setUp()
	{
		view = create(app);
	}

	private CustomisedGeckoView create(Context context)
	{
		CustomisedGeckoView v = new CustomisedGeckoView(context, runtime, new ViewPool()
		{
			@Override
			public void recycle(WebContentView view) { released = view; }
		}, Color.WHITE);
		// The index 2 appears in the names of the pages the view writes, as gecko-2-N.html.
		v.setViewIndex(2);
		v.setup(new JavaScriptListener()
		{
			public void runJavaScript(String js) { calls.add("js " + js); }
			public void onPageStopped() { calls.add("stopped"); }
			public void onScrolled() { calls.add("scrolled"); }
			public void onUrlRequested(String url) { calls.add("url " + url); }
		}, null, null, "App");
		return v;
	}

	private GeckoSession session()
	{
		return view.getSession();
	}

	private WebExtension.Port connect()
	{
		WebExtension.Port port = new WebExtension.Port();
		session().getWebExtensionController().getMessageDelegate().onConnect(port);
		return port;
	}

	private static String read(File file) throws Exception
	{
		return new String(Files.readAllBytes(file.toPath()), UTF_8);
	}

	@Test
	public void loadHtmlWritesNumberedPageBesideItsMediaAndClearLoadsAnEmptyOne() throws Exception
	{
		// The image and the video are assets of a test package added to the view's assets.
		File apk = tmp.newFile("media.apk");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk)))
		{
			for (String name : new String[] {"img/a.png", "b.mp4"})
			{
				// Entries go under "assets/" so that the asset manager finds them by name, and
				// each one holds its own name so a copy can be checked by reading it.
				zip.putNextEntry(new ZipEntry("assets/" + name));
				zip.write(name.getBytes(UTF_8));
			}
		}
		AssetManager assetManager = new AssetManager();
		assetManager.addAssetPath(apk.getPath());
		view = create(new ContextWrapper(app)
		{
			@Override
			public AssetManager getAssets() { return assetManager; }
		});
		String html = "<script src=\"js/v.js\"></script><img src=\"img/a.png\"><div style=\"background: url('b.mp4')\">";

		view.loadHtml(html);
		File dir = new File(app.getCacheDir(), "gecko");
		// The first load is written as page 1 of view 2 in cacheDir/gecko and loaded from its file
		// URI.
		assertEquals("file://" + new File(dir, "gecko-2-1.html"), session().getUri());
		assertEquals(html, read(new File(dir, "gecko-2-1.html")));
		// The image and the video the HTML refers to are copied beside the page at the same
		// relative paths.
		assertEquals("img/a.png", read(new File(dir, "img/a.png")));
		assertEquals("b.mp4", read(new File(dir, "b.mp4")));

		view.clear();
		// clear writes and loads an empty page, numbered 2 because the count goes on per view.
		assertEquals("file://" + new File(dir, "gecko-2-2.html"), session().getUri());
		assertEquals("", read(new File(dir, "gecko-2-2.html")));
	}

	@Test
	public void executeJsSendsRewrittenCodeOnlyThroughAConnectedPort() throws Exception
	{
		// JavaScript run before any port connects is not sent, nor kept for later.
		view.executeJs("App.stop();");
		WebExtension.Port port = connect();
		assertTrue(port.messages.isEmpty());

		view.executeJs("go(); App.play(a, 3); App.stop();");
		// Each App.name(args) call becomes a postMessage whose text puts the arguments together at
		// run time; other code stays as written, and the whole string goes out as one jsCode
		// message.
		assertEquals("go(); window.postMessage({ type: \"js-function\", text: \"play(\" + a + \", \" + 3 + \")\"}, '*');"
				+ " window.postMessage({ type: \"js-function\", text: \"stop()\"}, '*');",
				port.messages.get(0).getString("jsCode"));

		port.getDelegate().onDisconnect(port);
		view.executeJs("go();");
		// After the port disconnects, nothing more is sent.
		assertEquals(1, port.messages.size());
	}

	@Test
	public void portMessagesStartingWithJsReachTheListenerWithoutThePrefix()
	{
		WebExtension.Port port = connect();
		port.getDelegate().onPortMessage("JS:play(5, 3)", port);
		port.getDelegate().onPortMessage("log play(5, 3)", port);
		// Only messages starting with "JS:" reach runJavaScript, with the prefix taken off; the
		// others are dropped.
		assertEquals(Arrays.asList("js play(5, 3)"), calls);
	}

	private AllowOrDeny request(String uri)
	{
		return session().getNavigationDelegate()
				.onLoadRequest(session(), new GeckoSession.NavigationDelegate.LoadRequest(uri)).getValue();
	}

	@Test
	public void onlyOwnPagesLoadWhileOtherAddressesGoToTheListener()
	{
		// The view's own page file loads, while any other address, even the own page with a query,
		// is denied and passed to onUrlRequested.
		assertEquals(AllowOrDeny.ALLOW, request("file:///c/gecko/gecko-2-1.html"));
		assertEquals(AllowOrDeny.DENY, request("https://a.org/"));
		assertEquals(AllowOrDeny.DENY, request("file:///c/gecko/gecko-2-1.html?q"));
		assertEquals(Arrays.asList("url https://a.org/", "url file:///c/gecko/gecko-2-1.html?q"), calls);

		view.setJavaScriptListener(null);
		// With no listener, every address is allowed.
		assertEquals(AllowOrDeny.ALLOW, request("https://a.org/"));
	}

	@Test
	public void scrollToSendsCssPixelsOnceAndScrollingReportsDevicePixels() throws Exception
	{
		WebExtension.Port port = connect();
		view.scrollTo(300, true);
		view.scrollTo(300, false);
		assertEquals(1, port.messages.size());
		// 300 device pixels at density 2 are 150 CSS pixels; the second call to the same y sends
		// nothing, and the smooth flag picks the behavior.
		assertEquals("window.scrollTo({ top: 150, behavior: 'smooth' })", port.messages.get(0).getString("jsCode"));

		session().getScrollDelegate().onScrollChanged(session(), 0, 150);
		// A scroll to 150 CSS pixels reads back as 300 device pixels and tells the listener it
		// scrolled.
		assertEquals(300, view.getScrollYPosition());
		assertEquals(Arrays.asList("scrolled"), calls);

		// After the user scrolls away, or a new page starts, the same y is sent again.
		session().getScrollDelegate().onScrollChanged(session(), 0, 40);
		view.scrollTo(300, false);
		session().getProgressDelegate().onPageStart(session(), "file:///c/gecko/gecko-2-1.html");
		view.scrollTo(300, false);
		assertEquals(3, port.messages.size());
		assertEquals("window.scrollTo({ top: 150, behavior: 'auto' })", port.messages.get(2).getString("jsCode"));
	}

	@Test
	public void pageStopIsReportedUntilTheNextLoad()
	{
		session().getProgressDelegate().onPageStop(session(), true);
		// A page stop sets the stopped flag and tells the listener.
		assertTrue(view.isPageStopped());
		assertEquals(Arrays.asList("stopped"), calls);

		view.loadHtml("<p>");
		// Loading new HTML clears the stopped flag.
		assertFalse(view.isPageStopped());
	}

	@Test
	public void releaseHandsTheViewToThePool()
	{
		view.release();
		assertSame(view, released);
	}

	@Test
	public void backgroundColourCoversTheViewAndReachesAReopenedSessionWithTheLastPage()
	{
		view.setBackgroundColor(Color.BLACK);
		// The colour is used both for the cover over the view and as the session's clear colour.
		assertEquals(Color.BLACK, view.getCoverColor());
		assertEquals(Color.BLACK, session().getCompositorController().getClearColor());

		view.loadHtml("<p>");
		GeckoSession killed = session();
		// When the content process is killed, the view opens a new session on the same runtime
		// with the last page and the same clear colour.
		killed.getContentDelegate().onKill(killed);
		assertNotSame(killed, session());
		assertSame(runtime, session().getRuntime());
		assertEquals(killed.getUri(), session().getUri());
		assertEquals(Color.BLACK, session().getCompositorController().getClearColor());

		// The new session has the view's delegates and extension again.
		session().getProgressDelegate().onPageStop(session(), true);
		// The new session's progress delegate reaches the listener again, and connect needs its
		// message delegate to be set.
		assertEquals(Arrays.asList("stopped"), calls);
		connect();
	}
}
