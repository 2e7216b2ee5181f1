/*
 * Gathers layout resource ids into static fields of an abstract class, each copied from the
 * same-named R.layout constant when the class initializes. The fields are not final, so a
 * reassignment anywhere changes the id every later reader gets.
 */
package app.main;

public abstract class LayoutIds
{
	public static int activity_image_viewer = R.layout.activity_image_viewer;
	public static int fragment_base = R.layout.fragment_base;
	public static int fragment_calculator = R.layout.fragment_calculator;
   	public static int fragment_pin = R.layout.fragment_pin;

   	public static int fragment_video = R.layout.fragment_video;

	public static int dialog_with_buttons = R.layout.dialog_with_buttons;

	public static int dialog_about = R.layout.dialog_about;
	public static int dialog_share = R.layout.dialog_share;

	public static int dialog_image_viewer = R.layout.dialog_image_viewer;

	/**
	 * Seven account layouts, one field per fragment_account_ resource, each copied like the rest.
	 */
	public static int fragment_account_change_password = R.layout.fragment_account_change_password;
	public static int fragment_account_change_profile = R.layout.fragment_account_change_profile;
	public static int fragment_account_delete = R.layout.fragment_account_delete;
	public static int fragment_account_enter_password = R.layout.fragment_account_enter_password;
	public static int fragment_account_page = R.layout.fragment_account_page;
	public static int fragment_account_sign_in = R.layout.fragment_account_sign_in;
	public static int fragment_account_sign_up = R.layout.fragment_account_sign_up;

	/**
	 * The last two layout ids follow the same same-name copying rule.
	 */
	public static int notification_imageview = R.layout.notification_imageview;
	public static int popup_menu = R.layout.popup_menu;
}
