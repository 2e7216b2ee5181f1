/*
 * Splash screen activity. It shows the activity_splash layout, then runs the inherited
 * StartupTask. When loading succeeds, that task calls openMainScreen to start the main activity
 * and close the splash. Its minimum display time depends on whether the session has an access
 * code.
 */
package app.reader;

import android.content.Intent;
import android.os.Bundle;

import scripture.Library;

import util.Platform;

public abstract class SplashActivity extends ReaderBaseActivity
{
	@Override
	protected void openMainScreen()
	{
		Class mainActClass = getMainActivityClass();
		startActivity(new Intent(SplashActivity.this, mainActClass));
		// Finishing removes the splash from the back stack, so going back from the main screen
		// does not return to it.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.activity_splash);

		// Load in the background, then open the main screen
		new StartupTask().execute();
	}

	@Override
	protected long getMinDisplayTime()
	{
		Library session = getSession();
		// With an access code, the configured Android splash duration applies; without one, a
		// fixed 1000 ms minimum is used.
		return session.hasAccessCode() ? session.getConfig().getSplashDuration(Platform.ANDROID) : 1000;
	}
}
