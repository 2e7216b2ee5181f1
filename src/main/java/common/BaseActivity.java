/*
 * Base for the app's screens. It keeps the project given by setSession and leaves the main
 * activity class, the preference store and the screen config to subclasses. showError raises a
 * blocking dialog that ends the screen.
 */
package common;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import scripture.Library;

/**
 * Base of the app's screens.
 */
public abstract class BaseActivity extends AppCompatActivity
{
	private Library session;

	protected abstract Class getMainActivityClass();

	protected abstract SharedPreferences getPreferenceStore();

	protected abstract ScreenConfig getScreenConfig();

	protected void setSession(Library session)
	{
		this.session = session;
	}

	/**
	 * Shows the error; closing it closes the screen.
	 */
	protected void showError(String title, String text)
	{
		// The dialog is not cancelable, so back and outside taps leave it up; only its OK button
		// closes it and finishes the activity.
		new AlertDialog.Builder(this)
			.setTitle(title)
			.setMessage(text)
			.setCancelable(false)
			.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					finish();
				}
			})
			.show();
	}
}
