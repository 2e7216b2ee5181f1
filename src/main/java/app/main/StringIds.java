/*
 * Drawer open and close string ids, copied from R.string.
 */
package app.main;

public abstract class StringIds
{
	public static int drawer_open = R.string.drawer_open;
	public static int drawer_close = R.string.drawer_close;
}
