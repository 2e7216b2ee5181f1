package app.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Broadcast receiver that handles received intents on a background thread.
 */
public abstract class AlertReceiver extends BroadcastReceiver
{
	/**
	 * Runs on a worker thread, not the main thread. The broadcast stays pending until it returns.
	 */
	protected abstract void handleIntent(Context c, Intent intent);

	@Override
	public void onReceive(final Context context, final Intent intent)
	{
		String act = intent.getAction();
		// Intents without an action are ignored and goAsync is not called for them.
		if (act != null)
		{
			Log.i("AlertReceiver", "Intent received: " + act);
			final PendingResult result = goAsync(); // keeps the broadcast alive while the thread works
			Thread thread = new Thread()
			{
				@Override public void run()
				{
					handleIntent(context, intent);
					result.finish(); // must call on the PendingResult to indicate done
				}
			};
			thread.start();
		}
	}
}
