/*
 * Republishes each int constant from R.style as a non-final static field. Names with underscores,
 * such as AppTheme_Splash, are copied as they stand from the matching R.style name.
 */
package app.reader;

public abstract class StyleIds
{
	public static int AppBaseTheme = R.style.AppBaseTheme;
	public static int Animations = R.style.Animations;
	public static int AppTheme = R.style.AppTheme;
	public static int AppTheme_Splash = R.style.AppTheme_Splash;
	public static int AppToolbar = R.style.AppToolbar;
	public static int Animations_SplashScreen = R.style.Animations_SplashScreen;
	public static int DrawerArrowStyle = R.style.DrawerArrowStyle;
	public static int SeekBarAppTheme = R.style.SeekBarAppTheme;
	public static int dialog_animation_fade = R.style.dialog_animation_fade;
}
