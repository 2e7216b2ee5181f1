/*
 * Republishes each int constant from R.drawable under the same name as a public static field, so
 * other code reads these values through DrawableIds. The fields are assigned in declaration order
 * when the class is first initialized, and none reads another, so the order carries no meaning.
 * They are not final, so an assignment anywhere changes the value every later reader sees. The
 * class is abstract and declares only static fields, so it holds no per-object state.
 */
package app.reader;

public abstract class DrawableIds
{
	/**
	 * Each field only copies the same-named constant. Adding an entry means declaring a matching
	 * field here with the same right-hand side pattern.
	 */
	public static int actionbar_gradient = R.drawable.actionbar_gradient;
	public static int button_states = R.drawable.button_states;
	public static int ic_action_book_open_page_black_24  = R.drawable.ic_action_book_open_page_black_24;
	public static int ic_action_save_black_24 = R.drawable.ic_action_save_black_24;
	/**
	 * Icons with _dark and _light suffixes come in pairs for add, cancel, edit, goleft, goright,
	 * settings and tick. ic_action_playback_play has only the _dark field, so code that picks a
	 * variant by suffix has no _light value to fall back on for it.
	 */
	public static int ic_action_add_dark  = R.drawable.ic_action_add_dark;
	public static int ic_action_add_light = R.drawable.ic_action_add_light;
	public static int ic_action_cancel_dark = R.drawable.ic_action_cancel_dark;
	public static int ic_action_cancel_light = R.drawable.ic_action_cancel_light;
	public static int ic_action_edit_dark = R.drawable.ic_action_edit_dark;
	public static int ic_action_edit_light = R.drawable.ic_action_edit_light;
	public static int ic_action_goleft_dark = R.drawable.ic_action_goleft_dark;
	public static int ic_action_goleft_light = R.drawable.ic_action_goleft_light;
	public static int ic_action_goright_dark  = R.drawable.ic_action_goright_dark;
	public static int ic_action_goright_light = R.drawable.ic_action_goright_light;
	public static int ic_action_playback_play_dark = R.drawable.ic_action_playback_play_dark;
	public static int ic_action_settings_dark = R.drawable.ic_action_settings_dark;
	public static int ic_action_settings_light  = R.drawable.ic_action_settings_light;
	public static int ic_action_tick_dark = R.drawable.ic_action_tick_dark;
	public static int ic_action_tick_light = R.drawable.ic_action_tick_light;
	public static int ic_blur_on_black_24 = R.drawable.ic_blur_on_black_24;
	/**
	 * The bookmark icon has a filled and a _border form, declared one after the other.
	 */
	public static int ic_bookmark_black_24dp = R.drawable.ic_bookmark_black_24dp;
	public static int ic_bookmark_border_black_24dp = R.drawable.ic_bookmark_border_black_24dp;
	public static int ic_border_color_black_24dp  = R.drawable.ic_border_color_black_24dp;
	public static int ic_brightness_low_black_24 = R.drawable.ic_brightness_low_black_24;
	public static int ic_calendar_month_24 = R.drawable.ic_calendar_month_24;
	public static int ic_content_copy_black_24dp = R.drawable.ic_content_copy_black_24dp;
	public static int ic_content_paste_black_24 = R.drawable.ic_content_paste_black_24;
	public static int ic_contrast_black_24 = R.drawable.ic_contrast_black_24;
	public static int ic_delete_sweep_black_24dp = R.drawable.ic_delete_sweep_black_24dp;
	/**
	 * ic_fast_forward appears with both the _24 and _36 suffixes, while ic_fast_rewind appears
	 * only with _36.
	 */
	public static int ic_fast_forward_black_24 = R.drawable.ic_fast_forward_black_24;
	public static int ic_fast_forward_black_36 = R.drawable.ic_fast_forward_black_36;
	public static int ic_fast_rewind_black_36 = R.drawable.ic_fast_rewind_black_36;
	public static int ic_fullscreen_exit_white = R.drawable.ic_fullscreen_exit_white;
	public static int ic_format_align_center_black_24 = R.drawable.ic_format_align_center_black_24;
	public static int ic_format_align_left_black_24 = R.drawable.ic_format_align_left_black_24;
	public static int ic_format_align_right_black_24 = R.drawable.ic_format_align_right_black_24;
	public static int ic_format_bold_black_24 = R.drawable.ic_format_bold_black_24;
	public static int ic_format_color_fill_black_24dp = R.drawable.ic_format_color_fill_black_24dp;
	public static int ic_format_italic_black_24 = R.drawable.ic_format_italic_black_24;
	public static int ic_image_black_24 = R.drawable.ic_image_black_24;
	public static int ic_images_black_24 = R.drawable.ic_images_black_24;
	public static int ic_info_outline_black_24dp = R.drawable.ic_info_outline_black_24dp;
	/**
	 * The three layout icons (interlinear, single_pane, two_pane) each have a plain and a _white
	 * field, and their base names match the layout_interlinear, layout_single_pane and
	 * layout_two_pane fields in LayoutIds.
	 */
	public static int ic_layout_interlinear_white = R.drawable.ic_layout_interlinear_white;
	public static int ic_layout_interlinear = R.drawable.ic_layout_interlinear;
	public static int ic_layout_single_pane_white = R.drawable.ic_layout_single_pane_white;
	public static int ic_layout_single_pane = R.drawable.ic_layout_single_pane;
	public static int ic_layout_two_pane_white = R.drawable.ic_layout_two_pane_white;
	public static int ic_layout_two_pane = R.drawable.ic_layout_two_pane;
	public static int ic_letter_spacing_black = R.drawable.ic_letter_spacing_black;
	public static int ic_menu_book_white_24 = R.drawable.ic_menu_book_white_24;
	public static int ic_note_black_24dp = R.drawable.ic_note_black_24dp;
	public static int ic_opacity_black_24 = R.drawable.ic_opacity_black_24;
	public static int ic_palette_black_24 = R.drawable.ic_palette_black_24;
	/**
	 * ic_play_repeat sits apart from the ic_repeat family that follows.
	 */
	public static int ic_play_repeat_black_24 = R.drawable.ic_play_repeat_black_24;
	public static int ic_reference_black_24 = R.drawable.ic_reference_black_24;
	/**
	 * The repeat family has five forms: plain, _off, _off_continue, _off_stop and _one. Each is a
	 * separate field with no shared prefix constant, so a new form needs its own line.
	 */
	public static int ic_repeat_black_24 = R.drawable.ic_repeat_black_24;
	public static int ic_repeat_off_black_24 = R.drawable.ic_repeat_off_black_24;
	public static int ic_repeat_off_continue_black_24 = R.drawable.ic_repeat_off_continue_black_24;
	public static int ic_repeat_off_stop_black_24 = R.drawable.ic_repeat_off_stop_black_24;
	public static int ic_repeat_one_black_24 = R.drawable.ic_repeat_one_black_24;
	public static int ic_resize_arrows_black_24 = R.drawable.ic_resize_arrows_black_24;
	public static int ic_saturation_black_24 = R.drawable.ic_saturation_black_24;
	public static int ic_search_white_24dp = R.drawable.ic_search_white_24dp;
	public static int ic_skip_next_black_36 = R.drawable.ic_skip_next_black_36;
	public static int ic_skip_previous_black_36 = R.drawable.ic_skip_previous_black_36;
	public static int ic_speed_black_24 = R.drawable.ic_speed_black_24;
	public static int ic_speed_black_36 = R.drawable.ic_speed_black_36;
	/**
	 * Text effect icons: glow, shadow, and a separate shadow_none field.
	 */
	public static int ic_text_glow_black_24dp = R.drawable.ic_text_glow_black_24dp;
	public static int ic_text_shadow_black_24dp = R.drawable.ic_text_shadow_black_24dp;
	public static int ic_text_shadow_none_black_24dp = R.drawable.ic_text_shadow_none_black_24dp;
	public static int ic_text_width_black = R.drawable.ic_text_width_black;
	public static int ic_volume_mute_white_24dp = R.drawable.ic_volume_mute_white_24dp;
	public static int ic_volume_up_white_24dp = R.drawable.ic_volume_up_white_24dp;
	/**
	 * The last five fields have no ic_ prefix but are copied from R.drawable the same way.
	 */
	public static int nav_drawer = R.drawable.nav_drawer;
	public static int shadow = R.drawable.shadow;
	public static int shadow_white_back = R.drawable.shadow_white_back;
	public static int title_page = R.drawable.title_page;
	public static int x_mark = R.drawable.x_mark;
}
