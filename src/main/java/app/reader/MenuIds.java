/*
 * Republishes the two R.menu constants as non-final static fields.
 */
package app.reader;

public abstract class MenuIds
{
	public static int actionbar_menu = R.menu.actionbar_menu;
	public static int drawer_menu = R.menu.drawer_menu;
}
