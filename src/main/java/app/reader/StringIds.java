/*
 * Republishes each int constant from R.string under the same name as a non-final public static
 * field of an abstract, field-only class, assigned in declaration order when the class is
 * initialized.
 */
package app.reader;

public abstract class StringIds
{
	public static int app_name = R.string.app_name;
	/**
	 * menu_search and menu_share also exist in ViewIds but are read from R.id there, so code must
	 * use the class that matches the kind of lookup.
	 */
	public static int menu_about = R.string.menu_about;
	public static int menu_access_code = R.string.menu_access_code;
	public static int menu_search = R.string.menu_search;
	public static int menu_settings = R.string.menu_settings;
	public static int menu_share = R.string.menu_share;
	public static int menu_text_size = R.string.menu_text_size;
	/**
	 * The search_* fields are grouped together ahead of the audio_* ones; their order has no
	 * effect.
	 */
	public static int search = R.string.search;
	public static int search_hint = R.string.search_hint;
	public static int search_match_accents = R.string.search_match_accents;
	public static int search_match_whole_words = R.string.search_match_whole_words;
	public static int search_none = R.string.search_none;
	public static int search_results_title = R.string.search_results_title;
	/**
	 * Six audio_* fields, one for each of back, forward, start, play, pause and end.
	 */
	public static int audio_back = R.string.audio_back;
	public static int audio_forward = R.string.audio_forward;
	public static int audio_start = R.string.audio_start;
	public static int audio_play = R.string.audio_play;
	public static int audio_pause = R.string.audio_pause;
	public static int audio_end = R.string.audio_end;
}
