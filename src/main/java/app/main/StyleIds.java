/*
 * Three style ids, copied from the same-named R.style constants.
 */
package app.main;

public abstract class StyleIds
{
	public static int AppBaseTheme = R.style.AppBaseTheme;
	public static int AppTheme =  R.style.AppTheme;
	public static int SrProgressDialog = R.style.SrProgressDialog;
}
