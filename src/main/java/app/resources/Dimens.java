/*
 * Pairs fixed names with int constants whose values share the high half 0x7F07 and grow in the
 * same order as the names are declared, so each name maps to one distinct number. Callers refer to
 * a number by name as Dimens.name, and nothing here computes, checks or changes anything at run
 * time. Each field is a static final int set from a literal, which makes it a compile-time
 * constant that Java copies into the code of any class that reads it. Changing a value therefore
 * only reaches those classes once they are compiled again.
 */
package app.resources;

public final class Dimens {

	/**
	 * Holds the lowest value in this class: 0x7F070000 is 2130706432 + 458752 = 2131165184 in
	 * decimal. Every later value is larger, so the declaration order doubles as ascending numeric
	 * order. Because these are constant variables, they can stand as case labels in a switch, and
	 * the compiler will reject two labels that resolve to the same number.
	 */
	public static final int abc_action_bar_content_inset_material=0x7F070000;
	public static final int abc_action_bar_content_inset_with_nav=0x7F070001;
	public static final int abc_action_bar_default_height_material=0x7F070002;
	public static final int abc_action_bar_default_padding_end_material=0x7F070003;
	public static final int abc_action_bar_default_padding_start_material=0x7F070004;
	public static final int abc_action_bar_elevation_material=0x7F070005;
	public static final int abc_action_bar_icon_vertical_padding_material=0x7F070006;
	public static final int abc_action_bar_overflow_padding_end_material=0x7F070007;
	public static final int abc_action_bar_overflow_padding_start_material=0x7F070008;
	public static final int abc_action_bar_stacked_max_height=0x7F070009;
	public static final int abc_action_bar_stacked_tab_max_width=0x7F07000A;
	public static final int abc_action_bar_subtitle_bottom_margin_material=0x7F07000B;
	public static final int abc_action_bar_subtitle_top_margin_material=0x7F07000C;
	public static final int abc_action_button_min_height_material=0x7F07000D;
	/**
	 * No field here takes 0x7F07000E, so the run of values steps from 0x7F07000D to 0x7F07000F.
	 * Code that walks the numbers as a dense range would meet a number with no name. Adding a
	 * field for it should keep the value unique and keep the order that the rest of the list
	 * follows.
	 */
	public static final int abc_action_button_min_width_material=0x7F07000F;
	public static final int abc_action_button_min_width_overflow_material=0x7F070010;
	public static final int abc_alert_dialog_button_bar_height=0x7F070011;
	public static final int abc_alert_dialog_button_dimen=0x7F070012;
	public static final int abc_button_inset_horizontal_material=0x7F070013;
	public static final int abc_button_inset_vertical_material=0x7F070014;
	public static final int abc_button_padding_horizontal_material=0x7F070015;
	public static final int abc_button_padding_vertical_material=0x7F070016;
	public static final int abc_cascading_menus_min_smallest_width=0x7F070017;
	public static final int abc_config_prefDialogWidth=0x7F070018;
	public static final int abc_control_corner_material=0x7F070019;
	public static final int abc_control_inset_material=0x7F07001A;
	public static final int abc_control_padding_material=0x7F07001B;
	public static final int abc_dialog_corner_radius_material=0x7F07001C;
	public static final int abc_dialog_fixed_height_major=0x7F07001D;
	public static final int abc_dialog_fixed_height_minor=0x7F07001E;
	public static final int abc_dialog_fixed_width_major=0x7F07001F;
	public static final int abc_dialog_fixed_width_minor=0x7F070020;
	public static final int abc_dialog_list_padding_bottom_no_buttons=0x7F070021;
	public static final int abc_dialog_list_padding_top_no_title=0x7F070022;
	public static final int abc_dialog_min_width_major=0x7F070023;
	public static final int abc_dialog_min_width_minor=0x7F070024;
	public static final int abc_dialog_padding_material=0x7F070025;
	public static final int abc_dialog_padding_top_material=0x7F070026;
	public static final int abc_dialog_title_divider_material=0x7F070027;
	/**
	 * Despite the alpha in its name, the field holds the identifier 0x7F070028 (2131165224), not a
	 * fraction. A caller has to resolve this number elsewhere to reach any actual value.
	 */
	public static final int abc_disabled_alpha_material_dark=0x7F070028;
	public static final int abc_disabled_alpha_material_light=0x7F070029;
	public static final int abc_dropdownitem_icon_width=0x7F07002A;
	public static final int abc_dropdownitem_text_padding_left=0x7F07002B;
	public static final int abc_dropdownitem_text_padding_right=0x7F07002C;
	public static final int abc_edit_text_inset_bottom_material=0x7F07002D;
	public static final int abc_edit_text_inset_horizontal_material=0x7F07002E;
	public static final int abc_edit_text_inset_top_material=0x7F07002F;
	public static final int abc_floating_window_z=0x7F070030;
	public static final int abc_list_item_height_large_material=0x7F070031;
	public static final int abc_list_item_height_material=0x7F070032;
	public static final int abc_list_item_height_small_material=0x7F070033;
	public static final int abc_list_item_padding_horizontal_material=0x7F070034;
	public static final int abc_panel_menu_list_width=0x7F070035;
	public static final int abc_progress_bar_height_material=0x7F070036;
	public static final int abc_search_view_preferred_height=0x7F070037;
	public static final int abc_search_view_preferred_width=0x7F070038;
	public static final int abc_seekbar_track_background_height_material=0x7F070039;
	public static final int abc_seekbar_track_progress_height_material=0x7F07003A;
	public static final int abc_select_dialog_padding_start_material=0x7F07003B;
	public static final int abc_switch_padding=0x7F07003C;
	public static final int abc_text_size_body_1_material=0x7F07003D;
	public static final int abc_text_size_body_2_material=0x7F07003E;
	public static final int abc_text_size_button_material=0x7F07003F;
	public static final int abc_text_size_caption_material=0x7F070040;
	public static final int abc_text_size_display_1_material=0x7F070041;
	public static final int abc_text_size_display_2_material=0x7F070042;
	public static final int abc_text_size_display_3_material=0x7F070043;
	public static final int abc_text_size_display_4_material=0x7F070044;
	public static final int abc_text_size_headline_material=0x7F070045;
	public static final int abc_text_size_large_material=0x7F070046;
	public static final int abc_text_size_medium_material=0x7F070047;
	public static final int abc_text_size_menu_header_material=0x7F070048;
	public static final int abc_text_size_menu_material=0x7F070049;
	public static final int abc_text_size_small_material=0x7F07004A;
	public static final int abc_text_size_subhead_material=0x7F07004B;
	public static final int abc_text_size_subtitle_material_toolbar=0x7F07004C;
	public static final int abc_text_size_title_material=0x7F07004D;
	public static final int abc_text_size_title_material_toolbar=0x7F07004E;
	/**
	 * The values jump from 0x7F07004E to 0x7F070086 at this point, so the abc_ entries and the
	 * compat_ entries sit in separate numeric blocks. The gap between them belongs to no name in
	 * this class.
	 */
	public static final int compat_button_inset_horizontal_material=0x7F070086;
	public static final int compat_button_inset_vertical_material=0x7F070087;
	public static final int compat_button_padding_horizontal_material=0x7F070088;
	public static final int compat_button_padding_vertical_material=0x7F070089;
	public static final int compat_control_corner_material=0x7F07008A;
	public static final int compat_notification_large_icon_max_height=0x7F07008B;
	public static final int compat_notification_large_icon_max_width=0x7F07008C;
	/**
	 * Starts another block at 0x7F0700F4 after the compat_ entries end at 0x7F07008C. The blocks
	 * keep the alphabetical order of names and numbers aligned across the whole list.
	 */
	public static final int disabled_alpha_material_dark=0x7F0700F4;
	public static final int disabled_alpha_material_light=0x7F0700F5;
	public static final int highlight_alpha_material_colored=0x7F070114;
	public static final int highlight_alpha_material_dark=0x7F070115;
	public static final int highlight_alpha_material_light=0x7F070116;
	public static final int hint_alpha_material_dark=0x7F070117;
	public static final int hint_alpha_material_light=0x7F070118;
	public static final int hint_pressed_alpha_material_dark=0x7F070119;
	public static final int hint_pressed_alpha_material_light=0x7F07011A;
	/**
	 * The notification_ entries run without a break from 0x7F070155 to 0x7F070163. Inserting a
	 * name in the middle would need a number inside that range that is already taken, which would
	 * break the one-name-per-number rule.
	 */
	public static final int notification_action_icon_size=0x7F070155;
	public static final int notification_action_text_size=0x7F070156;
	public static final int notification_big_circle_margin=0x7F070157;
	public static final int notification_content_margin_start=0x7F070158;
	public static final int notification_large_icon_height=0x7F070159;
	public static final int notification_large_icon_width=0x7F07015A;
	public static final int notification_main_column_padding_top=0x7F07015B;
	public static final int notification_media_narrow_margin=0x7F07015C;
	public static final int notification_right_icon_size=0x7F07015D;
	public static final int notification_right_side_padding_top=0x7F07015E;
	public static final int notification_small_icon_background_padding=0x7F07015F;
	public static final int notification_small_icon_size_as_large=0x7F070160;
	public static final int notification_subtext_size=0x7F070161;
	public static final int notification_top_pad=0x7F070162;
	public static final int notification_top_pad_large_text=0x7F070163;
	/**
	 * The tooltip_ entries close the class with the highest values, 0x7F0701A0 up to 0x7F0701A7
	 * (2131165607). Their high half is still 0x7F07, so none of them can equal a value in
	 * Drawables, whose constants all start with 0x7F08.
	 */
	public static final int tooltip_corner_radius=0x7F0701A0;
	public static final int tooltip_horizontal_padding=0x7F0701A1;
	public static final int tooltip_margin=0x7F0701A2;
	public static final int tooltip_precise_anchor_extra_offset=0x7F0701A3;
	public static final int tooltip_precise_anchor_threshold=0x7F0701A4;
	public static final int tooltip_vertical_padding=0x7F0701A5;
	public static final int tooltip_y_offset_non_touch=0x7F0701A6;
	public static final int tooltip_y_offset_touch=0x7F0701A7;
}
