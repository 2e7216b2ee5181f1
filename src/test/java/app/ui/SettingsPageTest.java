/*
 * Robolectric tests of the settings page, a web view whose links "I-n" act on row n and whose
 * detail list's links "L-n" pick entry n. Changes are written to SharedPreferences and drawn by
 * the scripts changeCheckbox and changeSummary, not by reloading the page. The static helpers tap,
 * html and script are shared with MessageDialogTest: tap sends a link through the view's client
 * and idles the looper, html returns the last data loaded with a base URL, and script the last
 * JavaScript evaluated.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.webkit.WebView;

import app.main.MainActivity;
import app.main.R;
import app.main.TestDefinition;
import app.widget.ContentWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsPageTest
{
	private MainActivity main;

	static void tap(WebView web, String link)
	{
		web.getWebViewClient().shouldOverrideUrlLoading(web, ContentWebView.BASE_URL + link);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String html(WebView web)
	{
		return shadowOf(web).getLastLoadDataWithBaseURL().data;
	}

	static String script(WebView web)
	{
		return shadowOf(web).getLastEvaluatedJavascript();
	}

	private WebView open()
	{
		if (main == null)
			main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(main).clickMenuItem(R.id.menu_settings);
		shadowOf(Looper.getMainLooper()).idle();
		return ((SettingsFragment) main.getCurrentPage()).getWebView();
	}

	@Test
	public void rowsChangeInPlaceAndKeepTheirValues() throws Exception
	{
		SharedPreferences prefs = TestDefinition.load("{}").getPreferences();
		WebView web = open();
		String page = html(web);
		for (String text : new String[] { "Show verse numbers", "Numbers before each verse", "id=\"c0\" checked",
			"Text size", "Medium", "Daily reminder", "08:00" })
			assertTrue(text, page.contains(text));

		// Row 0 is a checkbox that starts checked; a tap stores false under verse-numbers and
		// unticks the box in place.
		tap(web, "I-0");
		assertEquals("changeCheckbox(0, false)", script(web));
		assertFalse(prefs.getBoolean("verse-numbers", true));

		tap(web, "I-1");
		WebView list = ((SettingDetailFragment) main.getSupportFragmentManager().findFragmentByTag("setting")).getWebView();
		// The list for row 1 marks the current value, Medium, with a check mark entity.
		assertTrue(html(list).contains("&#10003; Medium"));
		// Picking entry 2 stores "24" and changes row 1's summary to Large.
		tap(list, "L-2");
		assertEquals("24", prefs.getString("text-size", null));
		assertEquals("changeSummary(1, 'Large')", script(web));

		tap(web, "I-2");
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// The time picker opens at the stored 8 o'clock.
		assertEquals(8, shadowOf(picker).getHourOfDay());
		picker.updateTime(21, 5);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// 21:05 is stored as zero-padded text and shown as the summary of row 2.
		assertEquals("21:05", prefs.getString("reminder-time", null));
		assertEquals("changeSummary(2, '21:05')", script(web));

		// Reloading the definition and reopening the page must show the stored values, not the
		// defaults.
		TestDefinition.load("{}");
		page = html(open());
		assertTrue(page.contains("Large") && page.contains("21:05") && !page.contains("id=\"c0\" checked"));
	}

	@Test
	public void aStoredValueOutsideTheListShowsItselfAndSummariesAreEscaped() throws Exception
	{
		// One list setting whose only entry has an apostrophe, a backslash and a tag, mapped to
		// 'a', while the stored value "z<z" is not among the values.
		TestDefinition.load("{settings: [{key: 'k', type: 'list', title: 'T', entries: [\"it's \\\\ <b>\"], values: ['a']}]}")
			.getPreferences().edit().putString("k", "z<z").commit();
		WebView web = open();
		// A stored value outside the list is shown as itself, HTML-escaped.
		assertTrue(html(web).contains("z&lt;z"));
		tap(web, "I-0");
		WebView list = ((SettingDetailFragment) main.getSupportFragmentManager().findFragmentByTag("setting")).getWebView();
		// In the HTML the apostrophe and the angle brackets are escaped as entities.
		assertTrue(html(list).contains("it&#39;s \\ &lt;b&gt;"));
		tap(list, "L-0");
		// In the script's quoted string the apostrophe and the backslash get a backslash, while
		// the angle brackets stay as they are.
		assertEquals("changeSummary(0, 'it\\'s \\\\ <b>')", script(web));
	}

	@Test
	public void aPickAfterARotationStillChangesTheRow() throws Exception
	{
		TestDefinition.load("{}");
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		main = controller.get();
		tap(open(), "I-1");
		// The detail dialog for row 1 is recreated with the activity, so the pick goes to the new
		// instance.
		main = controller.recreate().get();
		shadowOf(Looper.getMainLooper()).idle();
		tap(((SettingDetailFragment) main.getSupportFragmentManager().findFragmentByTag("setting")).getWebView(), "L-0");
		// The pick changes row 1 on the recreated activity's settings page.
		assertEquals("changeSummary(1, 'Small')", script(((SettingsFragment) main.getCurrentPage()).getWebView()));
	}
}
