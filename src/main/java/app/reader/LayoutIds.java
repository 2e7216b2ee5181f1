/*
 * Republishes each int constant from R.layout under the same name as a non-final public static
 * field of an abstract, field-only class, assigned in declaration order when the class is
 * initialized. SplashActivity passes activity_splash from here to setContentView.
 */
package app.reader;

public abstract class LayoutIds
{
	public static int drawer_header = R.layout.drawer_header;
	public static int toolbar_main = R.layout.toolbar_main;
	public static int actionbar_editor = R.layout.actionbar_editor;
	public static int actionbar_settings = R.layout.actionbar_settings;
	/**
	 * activity_main and activity_splash are the two activity layouts; activity_splash is the one
	 * SplashActivity inflates in onCreate.
	 */
	public static int activity_main = R.layout.activity_main;
	public static int activity_splash = R.layout.activity_splash;
	/**
	 * audio_seekbar has a separate _rtl counterpart, so code choosing between them must pick one
	 * field or the other.
	 */
	public static int audio_seekbar = R.layout.audio_seekbar;
	public static int audio_seekbar_rtl = R.layout.audio_seekbar_rtl;
	public static int contents_item = R.layout.contents_item;
	public static int dialog_footnote = R.layout.dialog_footnote;
	public static int fragment_book = R.layout.fragment_book;
	public static int fragment_chapter = R.layout.fragment_chapter;
	public static int fragment_contents = R.layout.fragment_contents;
	public static int fragment_crop_image = R.layout.fragment_crop_image;
	public static int fragment_layout = R.layout.fragment_layout;
	public static int fragment_note = R.layout.fragment_note;
	public static int fragment_search = R.layout.fragment_search;
	public static int fragment_song_list = R.layout.fragment_song_list;
	public static int fragment_text_on_image = R.layout.fragment_text_on_image;
	public static int popup_about = R.layout.popup_about;
	public static int popup_fontsize = R.layout.popup_fontsize;
	public static int popup_footnote_window = R.layout.popup_footnote_window;
	public static int popup_select = R.layout.popup_select;
	public static int popup_select_tabs = R.layout.popup_select_tabs;
	public static int search_results_item = R.layout.search_results_item;
	public static int song_list_item = R.layout.song_list_item;
	public static int song_list_view = R.layout.song_list_view;
	public static int sort_order_item = R.layout.sort_order_item;
	public static int fragment_plans = R.layout.fragment_plans;
	/**
	 * These three share their base names with the ic_layout_* icons in DrawableIds.
	 */
	public static int layout_interlinear = R.layout.layout_interlinear;
	public static int layout_single_pane = R.layout.layout_single_pane;
	public static int layout_two_pane = R.layout.layout_two_pane;
}
