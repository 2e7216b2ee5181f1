/*
 * Robolectric tests of MessageDialogFragment and SettingsListDialogFragment shown over one
 * MainActivity, using SettingsPageTest's helpers to read the web view's loaded HTML and last
 * script and to follow its links. Both dialogs report into heard: the message listener adds button
 * types and "index=checked" strings, and the list callback adds "title=value". Each test ends by
 * comparing heard. show builds the activity on first use in a test and adds every dialog under the
 * tag "d", which later checks use to see that the dialog has gone.
 */
package app.ui;

import static app.ui.SettingsPageTest.html;
import static app.ui.SettingsPageTest.script;
import static app.ui.SettingsPageTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.dialog.ListDialogArgs;
import app.main.MainActivity;
import app.main.TestDefinition;
import app.main.ViewIds;
import app.message.ButtonType;
import app.message.MessageType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MessageDialogTest
{
	private final List<Object> heard = new ArrayList<>();
	private MainActivity main;

	private <T extends DialogFragment> T show(T dialog)
	{
		if (main == null)
			main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		dialog.show(main.getSupportFragmentManager(), "d");
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	private MessageDialogFragment message(MessageType type, String... links)
	{
		DialogConfig config = new DialogConfig("Title", "Some text");
		// Each link given becomes an entry of the dialog, and for CHECKBOXES each one is a
		// checkbox, indexed from 0.
		for (String link : links)
			config.addLink(link);
		config.getFlags().add(ButtonType.OK);
		config.getFlags().add(ButtonType.CANCEL);
		config.setType(type);
		config.setListener(new MessageActionListener()
		{
			public void onCheckboxChanged(MessageDialogFragment fragment, int index, boolean checked)
			{
				// Records a checkbox change as "index=checked", for example "1=true".
				heard.add(index + "=" + checked);
			}

			public void onButtonClicked(MessageDialogFragment fragment, ButtonType which)
			{
				heard.add(which);
			}
		});
		return show(MessageDialogFragment.newInstance(config));
	}

	@Test
	public void showsTheMessageAndAButtonTellsTheListenerAndCloses() throws Exception
	{
		TestDefinition.load("{}");
		MessageDialogFragment dialog = message(MessageType.NONE, "example.org");
		// The page must hold the title, the text, the given link and one link per button,
		// "button-OK" and "button-CANCEL", with their labels.
		String page = html(dialog.getWebView());
		for (String text : new String[] { "Title", "Some text", "href=\"example.org\"", "href=\"button-OK\">OK",
			"href=\"button-CANCEL\">Cancel" })
			assertTrue(text, page.contains(text));
		assertFalse(shadowOf(dialog.getDialog()).isCancelableOnTouchOutside());

		// A "measure-height-300" link sets the dialog window's height to 300.
		tap(dialog.getWebView(), "measure-height-300");
		assertEquals(300, dialog.getDialog().getWindow().getAttributes().height);

		// Cancel reports CANCEL once and removes the fragment tagged "d".
		tap(dialog.getWebView(), "button-CANCEL");
		assertEquals(Arrays.asList(ButtonType.CANCEL), heard);
		assertNull(main.getSupportFragmentManager().findFragmentByTag("d"));
	}

	@Test
	public void aCheckboxTellsItsNewStateAndIsRedrawnOnlyWhenTheOptionsSaySo() throws Exception
	{
		TestDefinition.load("{}");
		MessageDialogFragment dialog = message(MessageType.CHECKBOXES, "A", "B");
		assertTrue(html(dialog.getWebView()).contains("href=\"checkbox-1-checked\""));
		tap(dialog.getWebView(), "checkbox-1-checked");
		// A checkbox tap both notifies the listener and redraws that box through changeCheckbox.
		assertEquals("changeCheckbox(1, true)", script(dialog.getWebView()));
		tap(dialog.getWebView(), "checkbox-1-unchecked");
		assertEquals("changeCheckbox(1, false)", script(dialog.getWebView()));

		// Once the definition has an options object, a tap still notifies the listener but runs no
		// script, so the last script is still the earlier one.
		TestDefinition.load("{options: {}}");
		tap(dialog.getWebView(), "checkbox-0-checked");
		assertEquals("changeCheckbox(1, false)", script(dialog.getWebView()));
		assertEquals(Arrays.asList("1=true", "1=false", "0=true"), heard);
	}

	@Test
	public void progressIsRoundedToFives() throws Exception
	{
		TestDefinition.load("{}");
		MessageDialogFragment dialog = message(MessageType.PROGRESS);
		assertTrue(html(dialog.getWebView()).contains("id=\"bar\""));
		// Each pair is the value sent and the value drawn: 3 becomes 5, 12 becomes 10 and 13
		// becomes 15, to the nearest five.
		for (int[] sent : new int[][] { { 0, 0 }, { 3, 5 }, { 12, 10 }, { 13, 15 } })
		{
			dialog.updateProgress(sent[0]);
			assertEquals("updateProgress(" + sent[1] + ");", script(dialog.getWebView()));
		}
	}

	private List<TextView> rows(SettingsListDialogFragment dialog)
	{
		List<TextView> rows = new ArrayList<>();
		// The first child of the dialog's root view is the list, and each of its children is one
		// row.
		ViewGroup list = (ViewGroup) ((ViewGroup) dialog.getView()).getChildAt(0);
		for (int i = 0; i < list.getChildCount(); i++)
			rows.add((TextView) list.getChildAt(i));
		return rows;
	}

	private void pick(SettingsListDialogFragment dialog, int row, int button)
	{
		// Selects the row first, then presses the button, and after the looper runs the dialog
		// must be gone.
		rows(dialog).get(row).performClick();
		dialog.getView().findViewById(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(main.getSupportFragmentManager().findFragmentByTag("d"));
	}

	private SettingsListDialogFragment list()
	{
		SettingsListDialogFragment dialog = SettingsListDialogFragment.newInstance(
			new ListDialogArgs("Size", Arrays.asList("16", "20", "24"), "20"));
		dialog.setCallback((title, value) -> heard.add(title + "=" + value));
		return show(dialog);
	}

	@Test
	@Config(qualifiers = "h800dp")
	public void theListDialogGivesThePickOnOkAndNothingOnCancel() throws Exception
	{
		TestDefinition.load("{}");
		SettingsListDialogFragment dialog = list();
		List<TextView> rows = rows(dialog);
		assertEquals(3, rows.size());
		for (int i = 0; i < 3; i++)
			assertEquals(i == 1, rows.get(i).isSelected());
		assertEquals("24", rows.get(2).getText().toString());
		for (int id : new int[] { ViewIds.btnOK, ViewIds.btnCancel })
		{
			TextView button = dialog.getView().findViewById(id);
			// Each button's text colour must differ from its background tint in its current state.
			assertNotEquals(button.getCurrentTextColor(), button.getBackgroundTintList().getColorForState(button.getDrawableState(), 0));
		}
		// OK after picking row 2 reports "Size=24".
		pick(dialog, 2, ViewIds.btnOK);
		// Cancel on a fresh list closes it too but reports nothing, so heard keeps only the first
		// pick.
		pick(list(), 0, ViewIds.btnCancel);
		assertEquals(Arrays.asList("Size=24"), heard);
	}
}
