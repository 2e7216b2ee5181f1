/*
 * Shares text through an ACTION_SEND intent of type text/plain, wrapped in a chooser titled by the
 * given title, so the user picks the receiving app.
 */
package app.dialog;

import android.app.Activity;
import android.content.Intent;

import scripture.Library;

/**
 * Shares a text through the apps that take plain text.
 */
public class ShareHelper
{
	private final Activity activity;
	private final Library appContext;

	public ShareHelper(Activity activity, Library appContext)
	{
		this.activity = activity;
		this.appContext = appContext;
	}

	public void share(String title, String text)
	{
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		activity.startActivity(Intent.createChooser(intent, title));
	}
}
