/*
 * Base for the app's dialogs: it looks up the project through the application's session, reads its
 * texts and style colours, and pops up a message dialog. Each helper calls requireActivity or
 * getResources when it runs, so it works only while the fragment is attached.
 */
package app.ui;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;

import androidx.fragment.app.DialogFragment;

import app.dialog.OnAcceptedListener;
import app.main.MainApplication;
import app.message.ButtonType;
import app.style.FontManager;
import app.util.ViewStyles;
import app.widget.ContentWebView;

import scripture.Library;

/**
 * Base of the app's dialogs.
 */
public abstract class AppDialogFragment extends DialogFragment
{
	private final FontManager fontManager = new FontManager();

	protected Library getProject()
	{
		return ((MainApplication) requireActivity().getApplication()).getSession();
	}

	protected Library getAppContext()
	{
		return getProject();
	}

	protected ContentWebView createWebView(int background)
	{
		return new ContentWebView(requireActivity(), background);
	}

	protected int dpToPx(int dp)
	{
		// Converts dp to pixels and rounds the result: 10 dp at density 2.75 is 27.5, which rounds
		// to 28.
		return Math.round(dp * getResources().getDisplayMetrics().density);
	}

	/**
	 * The project's text for the key.
	 */
	protected String translate(String key)
	{
		return getProject().getConfig().getStringResources().getLocalization().getString(key);
	}

	protected String localize(String key)
	{
		return translate(key);
	}

	protected FontManager getFontManager()
	{
		return fontManager;
	}

	protected Typeface getDefaultTypeface()
	{
		return Typeface.DEFAULT;
	}

	/**
	 * A colour property of a style of the definition; black when it has none.
	 */
	protected int getStyleColor(String key, String property)
	{
		// ViewStyles.parseColor catches the parse failure, so a value that is present but
		// malformed also falls back to black.
		return ViewStyles.parseColor(getProject().getConfig().getStyleValue(key, property), Color.BLACK);
	}

	protected boolean isDimBehind()
	{
		return true;
	}

	protected boolean isPortrait()
	{
		// Anything other than landscape counts as portrait, including an undefined orientation.
		return getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
	}

	protected void setRetained(boolean retained)
	{
		setRetainInstance(retained);
	}

	/**
	 * Shows a message with an OK button; OK tells the listener.
	 */
	protected void showMessage(String title, String text, final OnAcceptedListener listener)
	{
		DialogConfig config = new DialogConfig(title, text);
		config.getFlags().add(ButtonType.OK);
		// Checkbox changes are ignored. The only button is OK, and tapping it calls onAccepted, so
		// the listener passed in must not be null.
		config.setListener(new MessageActionListener()
		{
			@Override
			public void onCheckboxChanged(MessageDialogFragment fragment, int index, boolean checked)
			{
			}

			@Override
			public void onButtonClicked(MessageDialogFragment fragment, ButtonType which)
			{
				listener.onAccepted();
			}
		});
		MessageDialogFragment dialog = MessageDialogFragment.newInstance(config);
		// Back leaves the message up: it ends only through its button.
		dialog.setCancelable(false);
		// The dialog goes through the parent fragment manager under the tag "message", the same
		// manager that hosts this dialog.
		dialog.show(getParentFragmentManager(), "message");
	}
}
