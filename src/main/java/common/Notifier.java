package common;

import android.content.Context;

/**
 * Posts the app's notifications; this part of the app posts none.
 */
public class Notifier
{
	private final Context context;

	public Notifier(Context context)
	{
		this.context = context;
	}
}
