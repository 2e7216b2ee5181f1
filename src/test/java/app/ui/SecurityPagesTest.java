/*
 * Robolectric tests of how MainActivity puts its pages behind a PIN or an access code, and of how
 * the web link page routes the links tapped in it. start loads a definition, builds the activity
 * and idles the looper so that the first page or the lock is in place. tapLink feeds a link,
 * relative to ContentWebView.BASE_URL, to the view's client and returns the activity MainActivity
 * starts next, if any. type presses PIN keys on the current page and reads back the slots.
 */
package app.ui;

import static app.main.ViewIds.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import app.main.MainActivity;
import app.main.TestDefinition;
import app.widget.ContentWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The PIN lock, the access-code page and the web link page, as MainActivity starts them.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityPagesTest
{
	private static MainActivity start(String definition) throws Exception
	{
		TestDefinition.load(definition);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	private static Intent tapLink(MainActivity main, ContentWebView view, String link)
	{
		view.getWebViewClient().shouldOverrideUrlLoading(view, ContentWebView.BASE_URL + link);
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(main).getNextStartedActivity();
	}

	/** Taps the PIN keys: digits, C(lear) and B(ack); returns the slots shown. */
	private static String type(MainActivity main, String keys)
	{
		View page = main.getCurrentPage().getView();
		for (char key : keys.toCharArray())
			(key == 'C' ? page.findViewById(buttonClear) : key == 'B' ? page.findViewById(buttonBack)
				: page.findViewWithTag("" + key)).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return ((TextView) page.findViewById(pin)).getText().toString();
	}

	@Test
	public void rightPinOpensTheFirstPageAndTheFourthWrongOneClosesTheApp() throws Exception
	{
		String definition = "{security: {pin: '1234'}}";
		MainActivity main = start(definition);
		// With a PIN set, choosing the calculator brings up the PIN page.
		shadowOf(main).clickMenuItem(app.main.R.id.menu_calculator);
		// Two digits then one back leave one filled slot out of four.
		assertEquals("*   _   _   _", type(main, "12B"));
		type(main, "C1234");
		// The right PIN opens WebLinkFragment, not the calculator that was chosen.
		assertTrue(main.getCurrentPage() instanceof WebLinkFragment);

		main = start(definition);
		// Each wrong four-digit entry empties the slots, and three wrong entries show the toast
		// but keep the app open.
		assertEquals("_   _   _   _", type(main, "123512361237"));
		assertEquals("Incorrect PIN", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// The fourth wrong PIN finishes the activity.
		type(main, "1238");
		assertTrue(main.isFinishing());
	}

	@Test
	public void accessCodePageSharesTheIdAndARefusedCodeClosesTheAppEvenAfterBack() throws Exception
	{
		// The device ID set here is what the access-code page shows and shares.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
			Settings.Secure.ANDROID_ID, "d3v1ce");
		MainActivity main = start("{security: {pin: '1234', 'access-code': true}}");
		shadowOf(main).clickMenuItem(app.main.R.id.menu_calculator);
		shadowOf(Looper.getMainLooper()).idle();
		// No page is shown while the access-code dialog, tagged "access-code", is waiting.
		assertNull(main.getCurrentPage());
		ContentWebView view = ((LinkDialog) main.getSupportFragmentManager().findFragmentByTag("access-code")).getWebView();
		assertTrue(shadowOf(view).getLastLoadDataWithBaseURL().data.contains("ID: d3v1ce"));

		// SHARE opens a chooser that wraps an ACTION_SEND of the "ID: …" text.
		Intent chooser = tapLink(main, view, "SHARE");
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("ID: d3v1ce", send.getStringExtra(Intent.EXTRA_TEXT));

		// Code 1234 is refused, and the refusal comes as a message dialog tagged "message".
		tapLink(main, view, "code=1234");
		MessageDialogFragment message = (MessageDialogFragment) main.getSupportFragmentManager().findFragmentByTag("message");
		// Back does not dismiss the refusal message; it stays added and keeps its text.
		message.getDialog().onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(message.isAdded());
		view = message.getWebView();
		assertTrue(shadowOf(view).getLastLoadDataWithBaseURL().data.contains("The access code is incorrect."));
		assertFalse(main.isFinishing());
		// Only OK on the refusal finishes the activity, and no page is ever shown.
		tapLink(main, view, "button-OK");
		assertTrue(main.isFinishing());
		assertNull(main.getCurrentPage());
	}

	@Test
	public void aRefusedCodeStillClosesTheAppAfterARotation() throws Exception
	{
		TestDefinition.load("{security: {'access-code': true}}");
		// The activity is recreated before the code is entered, so the refusal is handled by the
		// new instance.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
		shadowOf(Looper.getMainLooper()).idle();
		tapLink(main, ((LinkDialog) main.getSupportFragmentManager().findFragmentByTag("access-code")).getWebView(), "code=1");
		tapLink(main, ((MessageDialogFragment) main.getSupportFragmentManager().findFragmentByTag("message")).getWebView(), "button-OK");
		assertTrue(main.isFinishing());
	}

	@Test
	public void telLinksOpenTheDialerAndOthersTheBrowser() throws Exception
	{
		MainActivity main = start("{}");
		ContentWebView view = ((WebLinkFragment) main.getCurrentPage()).getWebView();
		// The upper-case TEL: scheme still opens the dialer with the link as typed.
		Intent dial = tapLink(main, view, "TEL:555");
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("TEL:555", dial.getDataString());
		String[][] links = { { "example.org/a", "http://example.org/a" }, { "HTTPS://x.org", "HTTPS://x.org" } };
		for (String[] link : links)
		{
			Intent view2 = tapLink(main, view, link[0]);
			assertEquals(Intent.ACTION_VIEW, view2.getAction());
			assertEquals(link[1], view2.getDataString());
		}
	}
}
