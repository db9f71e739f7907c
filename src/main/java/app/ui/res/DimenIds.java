/*
 * Holds a flat table of named int constants that other code reads by name instead of writing the
 * numbers inline, with no methods or other state. Each field is public static final with a literal
 * initializer, so it is a compile-time constant: javac copies its value into every class that
 * reads it, and a changed value reaches those classes only when they are recompiled. Within this
 * class the values rise strictly as the names rise in alphabetical order, so no two fields share a
 * value. Runs of consecutive values are broken by gaps where the name prefix changes.
 */
package app.ui.res;

/**
 * Final, so it cannot be subclassed. It serves only as a namespace for the constants below, so no
 * instance is needed to read a field, for example DimenIds.tooltip_margin.
 */
public final class DimenIds {
    /**
     * Start of the first run. From here through abc_text_size_title_material_toolbar each field is
     * exactly one above the previous one, from 2131099652 to 2131099729, which is 78 fields.
     */
    public static final int abc_action_bar_content_inset_material = 2131099652;

    public static final int abc_action_bar_content_inset_with_nav = 2131099653;

    public static final int abc_action_bar_default_height_material = 2131099654;

    public static final int abc_action_bar_default_padding_end_material = 2131099655;

    public static final int abc_action_bar_default_padding_start_material = 2131099656;

    public static final int abc_action_bar_elevation_material = 2131099657;

    public static final int abc_action_bar_icon_vertical_padding_material = 2131099658;

    public static final int abc_action_bar_overflow_padding_end_material = 2131099659;

    public static final int abc_action_bar_overflow_padding_start_material = 2131099660;

    /**
     * The stacked pair follows the alphabetical order of its names. stacked_max_height sorts
     * before stacked_tab_max_width because m sorts before t, so the values are 2131099661 and
     * 2131099662.
     */
    public static final int abc_action_bar_stacked_max_height = 2131099661;

    public static final int abc_action_bar_stacked_tab_max_width = 2131099662;

    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131099663;

    public static final int abc_action_bar_subtitle_top_margin_material = 2131099664;

    public static final int abc_action_button_min_height_material = 2131099665;

    public static final int abc_action_button_min_width_material = 2131099666;

    public static final int abc_action_button_min_width_overflow_material = 2131099667;

    public static final int abc_alert_dialog_button_bar_height = 2131099668;

    public static final int abc_alert_dialog_button_dimen = 2131099669;

    public static final int abc_button_inset_horizontal_material = 2131099670;

    public static final int abc_button_inset_vertical_material = 2131099671;

    public static final int abc_button_padding_horizontal_material = 2131099672;

    public static final int abc_button_padding_vertical_material = 2131099673;

    /**
     * Because every field is a constant expression, any of them can serve as a case label in a
     * switch on an int. Two labels with the same value would not compile, which the strictly
     * rising values here rule out.
     */
    public static final int abc_cascading_menus_min_smallest_width = 2131099674;

    public static final int abc_config_prefDialogWidth = 2131099675;

    public static final int abc_control_corner_material = 2131099676;

    public static final int abc_control_inset_material = 2131099677;

    public static final int abc_control_padding_material = 2131099678;

    public static final int abc_dialog_corner_radius_material = 2131099679;

    public static final int abc_dialog_fixed_height_major = 2131099680;

    public static final int abc_dialog_fixed_height_minor = 2131099681;

    public static final int abc_dialog_fixed_width_major = 2131099682;

    public static final int abc_dialog_fixed_width_minor = 2131099683;

    public static final int abc_dialog_list_padding_bottom_no_buttons = 2131099684;

    public static final int abc_dialog_list_padding_top_no_title = 2131099685;

    public static final int abc_dialog_min_width_major = 2131099686;

    public static final int abc_dialog_min_width_minor = 2131099687;

    public static final int abc_dialog_padding_material = 2131099688;

    public static final int abc_dialog_padding_top_material = 2131099689;

    public static final int abc_dialog_title_divider_material = 2131099690;

    /**
     * Names ending in dark and light come in adjacent pairs, dark first, since d sorts before l.
     * This pair holds 2131099691 and 2131099692.
     */
    public static final int abc_disabled_alpha_material_dark = 2131099691;

    public static final int abc_disabled_alpha_material_light = 2131099692;

    public static final int abc_dropdownitem_icon_width = 2131099693;

    public static final int abc_dropdownitem_text_padding_left = 2131099694;

    public static final int abc_dropdownitem_text_padding_right = 2131099695;

    public static final int abc_edit_text_inset_bottom_material = 2131099696;

    public static final int abc_edit_text_inset_horizontal_material = 2131099697;

    public static final int abc_edit_text_inset_top_material = 2131099698;

    public static final int abc_floating_window_z = 2131099699;

    /**
     * The list item heights sort large, material, small, so they take 2131099700, 2131099701 and
     * 2131099702 in that order rather than in order of size.
     */
    public static final int abc_list_item_height_large_material = 2131099700;

    public static final int abc_list_item_height_material = 2131099701;

    public static final int abc_list_item_height_small_material = 2131099702;

    public static final int abc_list_item_padding_horizontal_material = 2131099703;

    public static final int abc_panel_menu_list_width = 2131099704;

    public static final int abc_progress_bar_height_material = 2131099705;

    public static final int abc_search_view_preferred_height = 2131099706;

    public static final int abc_search_view_preferred_width = 2131099707;

    public static final int abc_seekbar_track_background_height_material = 2131099708;

    public static final int abc_seekbar_track_progress_height_material = 2131099709;

    public static final int abc_select_dialog_padding_start_material = 2131099710;

    public static final int abc_switch_padding = 2131099711;

    /**
     * The abc_text_size fields fill 2131099712 to 2131099729 in name order. So body_1 comes before
     * body_2, display_1 through display_4 take four consecutive values, and menu_header sorts
     * before menu_material.
     */
    public static final int abc_text_size_body_1_material = 2131099712;

    public static final int abc_text_size_body_2_material = 2131099713;

    public static final int abc_text_size_button_material = 2131099714;

    public static final int abc_text_size_caption_material = 2131099715;

    public static final int abc_text_size_display_1_material = 2131099716;

    public static final int abc_text_size_display_2_material = 2131099717;

    public static final int abc_text_size_display_3_material = 2131099718;

    public static final int abc_text_size_display_4_material = 2131099719;

    public static final int abc_text_size_headline_material = 2131099720;

    public static final int abc_text_size_large_material = 2131099721;

    public static final int abc_text_size_medium_material = 2131099722;

    public static final int abc_text_size_menu_header_material = 2131099723;

    public static final int abc_text_size_menu_material = 2131099724;

    public static final int abc_text_size_small_material = 2131099725;

    public static final int abc_text_size_subhead_material = 2131099726;

    public static final int abc_text_size_subtitle_material_toolbar = 2131099727;

    public static final int abc_text_size_title_material = 2131099728;

    public static final int abc_text_size_title_material_toolbar = 2131099729;

    /**
     * A gap comes before this field. The step from 2131099729 to 2131099741 is 12, so the 11
     * values 2131099730 through 2131099740 have no name in this class. The compat run then climbs
     * by one up to 2131099747.
     */
    public static final int compat_button_inset_horizontal_material = 2131099741;

    public static final int compat_button_inset_vertical_material = 2131099742;

    public static final int compat_button_padding_horizontal_material = 2131099743;

    public static final int compat_button_padding_vertical_material = 2131099744;

    public static final int compat_control_corner_material = 2131099745;

    public static final int compat_notification_large_icon_max_height = 2131099746;

    public static final int compat_notification_large_icon_max_width = 2131099747;

    /**
     * There is a step of 54 from 2131099747, so this pair holds 2131099801 and 2131099802.
     */
    public static final int disabled_alpha_material_dark = 2131099801;

    public static final int disabled_alpha_material_light = 2131099802;

    /**
     * There is a step of 4 from 2131099802. The highlight and hint fields then climb by one from
     * 2131099806 to 2131099812, and hint_alpha sorts before hint_pressed.
     */
    public static final int highlight_alpha_material_colored = 2131099806;

    public static final int highlight_alpha_material_dark = 2131099807;

    public static final int highlight_alpha_material_light = 2131099808;

    public static final int hint_alpha_material_dark = 2131099809;

    public static final int hint_alpha_material_light = 2131099810;

    public static final int hint_pressed_alpha_material_dark = 2131099811;

    public static final int hint_pressed_alpha_material_light = 2131099812;

    /**
     * This is the largest gap in this class, a step of 108 from 2131099812 to 2131099920. The
     * notification run then holds 15 consecutive values, ending at 2131099934 with
     * notification_top_pad_large_text.
     */
    public static final int notification_action_icon_size = 2131099920;

    public static final int notification_action_text_size = 2131099921;

    public static final int notification_big_circle_margin = 2131099922;

    public static final int notification_content_margin_start = 2131099923;

    public static final int notification_large_icon_height = 2131099924;

    public static final int notification_large_icon_width = 2131099925;

    public static final int notification_main_column_padding_top = 2131099926;

    public static final int notification_media_narrow_margin = 2131099927;

    public static final int notification_right_icon_size = 2131099928;

    public static final int notification_right_side_padding_top = 2131099929;

    public static final int notification_small_icon_background_padding = 2131099930;

    public static final int notification_small_icon_size_as_large = 2131099931;

    public static final int notification_subtext_size = 2131099932;

    public static final int notification_top_pad = 2131099933;

    public static final int notification_top_pad_large_text = 2131099934;

    /**
     * There is a step of 9 from 2131099934. The eight tooltip fields run from 2131099943 to
     * 2131099950, the largest value in this class.
     */
    public static final int tooltip_corner_radius = 2131099943;

    public static final int tooltip_horizontal_padding = 2131099944;

    public static final int tooltip_margin = 2131099945;

    public static final int tooltip_precise_anchor_extra_offset = 2131099946;

    public static final int tooltip_precise_anchor_threshold = 2131099947;

    public static final int tooltip_vertical_padding = 2131099948;

    /**
     * y_offset_non_touch sorts before y_offset_touch because n sorts before t, so it takes the
     * lower value of the two, 2131099949.
     */
    public static final int tooltip_y_offset_non_touch = 2131099949;

    public static final int tooltip_y_offset_touch = 2131099950;
}
