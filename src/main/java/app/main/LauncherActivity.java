package app.main;

import app.reader.SplashActivity;

/**
 * The launcher: the splash screen, which loads the app's definition and then opens MainActivity.
 */
public class LauncherActivity extends SplashActivity
{
	@Override
	protected Class getMainActivityClass()
	{
		return MainActivity.class;
	}
}
