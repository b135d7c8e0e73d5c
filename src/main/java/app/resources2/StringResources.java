/*
 * Declares 969 named int constants in one final class, with no methods, no instance state and no
 * logic, so nothing runs beyond loading literal values. The values start at 2131820544 and rise
 * strictly in declaration order, by exactly one per field except at nine places where they jump,
 * so no two fields share a value. Fields are sorted by name in plain character-code order, which
 * puts every upper-case name first, digits before letters, an underscore before any lower-case
 * letter, and a name that is a prefix of another before the longer one. Because every field is a
 * constant expression, callers can use any of them as a switch label, and the compiler copies each
 * number into every class that reads it.
 */
package app.resources2;

/**
 * Reading a field copies its number into the reading class at compile time, and that read does not
 * initialize this class. A class compiled against an older value keeps the old number until it is
 * recompiled. Inserting a name at its sorted place while keeping the one-step rise would shift
 * every later value, so each class compiled earlier would then hold numbers that now name
 * different fields. The class is final and holds only static fields, so no subclass or instance
 * adds anything to it.
 */
public final class StringResources {
    /**
     * The upper-case run covers fifteen fields, 2131820544 through 2131820557 and 2131820558, and
     * ends with VIDEO_SAVE_SUCCESS. Every upper-case letter has a lower character code than any
     * lower-case letter, so the whole run sorts ahead of the first lower-case name. Java names are
     * case-sensitive, so a field here and a lower-case field with the same letters are two
     * separate constants with different values.
     */
    public static final int ACCOUNT_KIT_CLIENT_TOKEN = 2131820544;
    public static final int CAMERA_PERMISSION_ERROR = 2131820545;
    public static final int FACEBOOK_APP_ID = 2131820546;
    /**
     * MAYBE_LATER holds 2131820547, while maybe_later further down holds 2131821065, which is 518
     * higher. Code that picks one of the two gets only that number, and a switch over these
     * constants can carry both as distinct labels without a duplicate-label error.
     */
    public static final int MAYBE_LATER = 2131820547;
    public static final int MEDIA_PERMISSION_ERROR = 2131820548;
    public static final int NETWORK_ERROR_MESSAGE = 2131820549;
    public static final int PAYMENT_RESTORE_ERROR = 2131820550;
    public static final int PHOTO_PERMISSION_ERROR = 2131820551;
    public static final int PRODUCT_RESTORE_NO_PRODUCTS = 2131820552;
    public static final int PRODUCT_RESTORE_SUCCESS = 2131820553;
    public static final int REGISTER_USER_VIEW_CONTROLLER_SELECT_PROFILE_IMAGE = 2131820554;
    public static final int SUBSCRIPTION_ACTIVATED = 2131820555;
    /**
     * SUBSCRIPTION_EXPIRED is 2131820556, and the lower-case subscription_expired near the end of
     * the list is 2131821469. The two differ by 913 and are not interchangeable wherever a caller
     * compares numbers.
     */
    public static final int SUBSCRIPTION_EXPIRED = 2131820556;
    public static final int VIDEO_SAVE_ERROR = 2131820557;
    public static final int VIDEO_SAVE_SUCCESS = 2131820558;
    /**
     * This field follows VIDEO_SAVE_SUCCESS directly, 2131820558 then 2131820559, because 'V' has
     * code 86 and 'a' has code 97. From here to the end every name starts with a lower-case
     * letter, so no later field can sort back among the upper-case run.
     */
    public static final int a_range_of_preset_animations_to_select_from = 2131820559;
    public static final int a_variety_of_artistic_glitches_to_add_distortion_effects_to_your_clips = 2131820560;
    /**
     * The abc_ run holds 27 consecutive fields, 2131820561 through 2131820587, one step per line
     * with no jump inside it. The shared prefix keeps them together, and each is ordered within
     * the run by the first character where two names differ.
     */
    public static final int abc_action_bar_home_description = 2131820561;
    public static final int abc_action_bar_up_description = 2131820562;
    public static final int abc_action_menu_overflow_description = 2131820563;
    public static final int abc_action_mode_done = 2131820564;
    /**
     * An underscore has code 95 and 'c' has code 99, so abc_activity_chooser_view_see_all
     * (2131820565) sorts one place ahead of abc_activitychooserview_choose_application
     * (2131820566) even though the words look alike.
     */
    public static final int abc_activity_chooser_view_see_all = 2131820565;
    public static final int abc_activitychooserview_choose_application = 2131820566;
    public static final int abc_capital_off = 2131820567;
    public static final int abc_capital_on = 2131820568;
    public static final int abc_menu_alt_shortcut_label = 2131820569;
    public static final int abc_menu_ctrl_shortcut_label = 2131820570;
    public static final int abc_menu_delete_shortcut_label = 2131820571;
    public static final int abc_menu_enter_shortcut_label = 2131820572;
    public static final int abc_menu_function_shortcut_label = 2131820573;
    public static final int abc_menu_meta_shortcut_label = 2131820574;
    public static final int abc_menu_shift_shortcut_label = 2131820575;
    public static final int abc_menu_space_shortcut_label = 2131820576;
    public static final int abc_menu_sym_shortcut_label = 2131820577;
    public static final int abc_prepend_shortcut_label = 2131820578;
    public static final int abc_search_hint = 2131820579;
    public static final int abc_searchview_description_clear = 2131820580;
    public static final int abc_searchview_description_query = 2131820581;
    public static final int abc_searchview_description_search = 2131820582;
    public static final int abc_searchview_description_submit = 2131820583;
    public static final int abc_searchview_description_voice = 2131820584;
    public static final int abc_shareactionprovider_share_with = 2131820585;
    public static final int abc_shareactionprovider_share_with_application = 2131820586;
    public static final int abc_toolbar_collapse_description = 2131820587;
    /**
     * accept (2131820588) comes right after abc_toolbar_collapse_description (2131820587):
     * comparing "abc" with "acc", the second letters are 'b' and 'c', so every abc_ name sorts
     * first.
     */
    public static final int accept = 2131820588;
    public static final int action_add = 2131820589;
    public static final int ad_free = 2131820590;
    public static final int add_cinematic_effects_to_create_stunning_videos = 2131820591;
    public static final int add_effects = 2131820592;
    public static final int add_keyframes_to_create_custom_animations = 2131820593;
    public static final int add_keyframes_to_create_your_own_custom_animations = 2131820594;
    public static final int add_multiple_layers_of_photos_and_videos_blend_them_to_create_amazing_videos = 2131820595;
    public static final int add_multiple_moving_elements = 2131820596;
    public static final int add_music_and_voiceover_to_your_videos = 2131820597;
    public static final int add_overlay = 2131820598;
    public static final int add_sfx = 2131820599;
    public static final int add_special_effects_keyframe_to_create_custom_animations = 2131820600;
    public static final int add_special_effects_to_create_stunning_videos = 2131820601;
    public static final int add_text_and_animate = 2131820602;
    public static final int add_text_with_rich_formatting_options = 2131820603;
    public static final int add_transitions_to_flawlessly_combine_multiple_clips = 2131820604;
    public static final int add_transitions_to_flawlessly_combine_multiple_videos = 2131820605;
    public static final int add_video = 2131820606;
    public static final int adjustment = 2131820607;
    public static final int admob_id = 2131820608;
    public static final int ago = 2131820609;
    public static final int ak_login_protocol_scheme = 2131820610;
    public static final int album = 2131820611;
    public static final int alignment = 2131820612;
    public static final int all = 2131820613;
    public static final int allow_photos_access_text = 2131820614;
    public static final int angular = 2131820615;
    public static final int animation = 2131820616;
    public static final int anything_you_create_will_be_saved_here = 2131820617;
    public static final int app_fileprovider_auth = 2131820618;
    /**
     * app_name is 2131820619 and appname is 2131820623, four apart, with
     * appbar_scrolling_view_behavior, apply_a_selective_coloring_effect and
     * apply_artistic_glitches_to_your_clips_to_add_distortion_effects between them. After "app"
     * the next characters are '_' (95), 'b' (98), 'l' (108) and 'n' (110), which gives exactly
     * that order. The two look-alike names are separate constants.
     */
    public static final int app_name = 2131820619;
    public static final int appbar_scrolling_view_behavior = 2131820620;
    public static final int apply_a_selective_coloring_effect = 2131820621;
    public static final int apply_artistic_glitches_to_your_clips_to_add_distortion_effects = 2131820622;
    public static final int appname = 2131820623;
    public static final int arrange = 2131820624;
    public static final int assist = 2131820625;
    public static final int audio = 2131820626;
    public static final int azure = 2131820627;
    public static final int bandw = 2131820628;
    public static final int base = 2131820629;
    public static final int base_image = 2131820630;
    public static final int base_video = 2131820631;
    public static final int bg = 2131820632;
    public static final int bg_color = 2131820633;
    public static final int bleach = 2131820634;
    public static final int blend = 2131820635;
    public static final int blend_photos_and_videos_to_create_amazing_videos = 2131820636;
    public static final int bottom_sheet_behavior = 2131820637;
    public static final int bounce = 2131820638;
    public static final int bowtie_horizontal = 2131820639;
    public static final int bowtie_vertical = 2131820640;
    /**
     * The same base word can appear under several prefixes, each with its own value: brightness is
     * 2131820641 and string_brightness is 2131821312, and likewise contrast is 2131820711 and
     * string_contrast is 2131821332. A caller that tests for one of them does not match the other.
     */
    public static final int brightness = 2131820641;
    public static final int bring_a_layer_in_front_of_or_send_it_behind_other_layers = 2131820642;
    public static final int burn = 2131820643;
    public static final int camera = 2131820644;
    public static final int camera_permission_access = 2131820645;
    public static final int camera_roll = 2131820646;
    public static final int cancel = 2131820647;
    public static final int cannibas_leaf = 2131820648;
    public static final int character_counter_content_description = 2131820649;
    public static final int character_counter_pattern = 2131820650;
    public static final int choose_your_plan = 2131820651;
    public static final int chose_from = 2131820652;
    public static final int chroma = 2131820653;
    public static final int chroma_key_selector_to_create_transparencies_in_photos_and_videos = 2131820654;
    public static final int chroma_key_selector_to_create_transparencies_in_video = 2131820655;
    public static final int circle_crop = 2131820656;
    public static final int circle_open = 2131820657;
    public static final int classic = 2131820658;
    public static final int clear_effect_warning_message = 2131820659;
    public static final int client_hash = 2131820660;
    public static final int close = 2131820661;
    public static final int cold = 2131820662;
    public static final int color = 2131820663;
    public static final int color_lab = 2131820664;
    public static final int color_labs = 2131820665;
    /**
     * colorify holds 2131820666 and the next field holds 2131820691. No field in this class takes
     * any of the 24 values from 2131820667 to 2131820690, so the one-step rise is broken here.
     */
    public static final int colorify = 2131820666;
    /**
     * The common_ run holds eighteen consecutive fields, 2131820691 through 2131820708, ending at
     * common_signin_button_text_long. Each name ends in its own suffix, and the fields are ordered
     * by those suffixes.
     */
    public static final int common_google_play_services_enable_button = 2131820691;
    public static final int common_google_play_services_enable_text = 2131820692;
    public static final int common_google_play_services_enable_title = 2131820693;
    public static final int common_google_play_services_install_button = 2131820694;
    public static final int common_google_play_services_install_text = 2131820695;
    public static final int common_google_play_services_install_title = 2131820696;
    public static final int common_google_play_services_notification_channel_name = 2131820697;
    public static final int common_google_play_services_notification_ticker = 2131820698;
    public static final int common_google_play_services_unknown_issue = 2131820699;
    public static final int common_google_play_services_unsupported_text = 2131820700;
    public static final int common_google_play_services_update_button = 2131820701;
    public static final int common_google_play_services_update_text = 2131820702;
    public static final int common_google_play_services_update_title = 2131820703;
    public static final int common_google_play_services_updating_text = 2131820704;
    public static final int common_google_play_services_wear_update_text = 2131820705;
    public static final int common_open_on_phone = 2131820706;
    public static final int common_signin_button_text = 2131820707;
    public static final int common_signin_button_text_long = 2131820708;
    public static final int congratulations_you_are_subscribed_to_vmx_pro = 2131820709;
    public static final int contact_access_permission = 2131820710;
    public static final int contrast = 2131820711;
    public static final int copy_link_to_clipboard_message_1 = 2131820712;
    public static final int create = 2131820713;
    public static final int create_edit_share_amazing_videos = 2131820714;
    public static final int create_new = 2131820715;
    public static final int create_new_project = 2131820716;
    public static final int create_your_own_custom_animations = 2131820717;
    public static final int created_by = 2131820718;
    public static final int cross_zoom = 2131820719;
    public static final int crt = 2131820720;
    public static final int cube = 2131820721;
    public static final int curve = 2131820722;
    public static final int custom = 2131820723;
    /**
     * darken is 2131820724 and defocus is 2131820726. No field holds 2131820725, which is a
     * single-step jump in the sequence.
     */
    public static final int darken = 2131820724;
    public static final int defocus = 2131820726;
    public static final int delete = 2131820727;
    public static final int delete_account = 2131820728;
    public static final int desc_adjustment = 2131820729;
    public static final int desc_sticker = 2131820730;
    public static final int description = 2131820731;
    public static final int description_one = 2131820732;
    public static final int description_three = 2131820733;
    public static final int description_two = 2131820734;
    public static final int direction = 2131820735;
    public static final int directional = 2131820736;
    public static final int dismiss = 2131820737;
    public static final int done = 2131820738;
    public static final int doom_screen = 2131820739;
    public static final int door_away = 2131820740;
    public static final int dot = 2131820741;
    public static final int download = 2131820742;
    public static final int download_info = 2131820743;
    public static final int download_vmx_video_editor_and_start_creating_and_sharing_awesome_videos_editing_videos_was_never_so_easy_fast_and_fun = 2131820744;
    public static final int downloading = 2131820745;
    public static final int draft = 2131820746;
    public static final int drag_and_drop = 2131820747;
    public static final int dreamy = 2131820748;
    public static final int duo = 2131820749;
    public static final int duplicate = 2131820750;
    public static final int edit = 2131820751;
    public static final int edit_video = 2131820752;
    public static final int edit_videos = 2131820753;
    public static final int effects = 2131820754;
    public static final int email_not_configured = 2131820755;
    public static final int enable_library_access = 2131820756;
    public static final int end_date = 2131820757;
    public static final int ended = 2131820758;
    public static final int ended_on = 2131820759;
    public static final int enter_text = 2131820760;
    public static final int enter_text_here = 2131820761;
    public static final int entries = 2131820762;
    public static final int equalizer = 2131820763;
    public static final int error = 2131820764;
    public static final int error_cancled_by_user = 2131820765;
    public static final int error_flash = 2131820766;
    public static final int error_invalid_duration = 2131820767;
    public static final int error_loading_media = 2131820768;
    public static final int error_max_layer_reached = 2131820769;
    public static final int error_max_video_layer_reached = 2131820770;
    public static final int error_name_blank = 2131820771;
    /**
     * etch holds 2131820772 and export holds 2131820805. The 32 values from 2131820773 through
     * 2131820804 belong to no field here, which is the widest jump in the class.
     */
    public static final int etch = 2131820772;
    public static final int export = 2131820805;
    public static final int export_4k_videos = 2131820806;
    public static final int export_type = 2131820807;
    public static final int exporting = 2131820808;
    public static final int exposure = 2131820809;
    public static final int fab_transformation_scrim_behavior = 2131820810;
    public static final int fab_transformation_sheet_behavior = 2131820811;
    public static final int facebook = 2131820812;
    public static final int fade = 2131820813;
    public static final int fade_in = 2131820814;
    public static final int fade_out = 2131820815;
    public static final int fcm_fallback_notification_channel_label = 2131820816;
    public static final int feature_not_enabled_for_this_demo = 2131820817;
    public static final int feedback = 2131820818;
    public static final int fill = 2131820819;
    public static final int film_grain = 2131820820;
    public static final int film_standard = 2131820821;
    /**
     * filters is 2131820822 and fit is 2131820824. The value 2131820823 is skipped, one of the
     * nine jumps that together account for 65 unassigned numbers between the first and last value.
     */
    public static final int filters = 2131820822;
    public static final int fit = 2131820824;
    public static final int flicker = 2131820825;
    public static final int floating_lr = 2131820826;
    public static final int floating_ud = 2131820827;
    public static final int follow_us = 2131820828;
    public static final int format = 2131820829;
    public static final int fps_sub = 2131820830;
    public static final int frames_per_second = 2131820831;
    public static final int full_hd_sharp_and_clear_on_bigger_screens = 2131820832;
    public static final int full_screen = 2131820833;
    public static final int fx = 2131820834;
    /**
     * The ga_ run is the second largest block. It has 148 fields, 2131820835 through 2131820982,
     * with no jump inside, and it sorts between fx and generic_competition_hash. Many of its
     * suffixes repeat names found elsewhere (ga_fade and fade, ga_zoom and zoom), but each ga_
     * field has its own number.
     */
    public static final int ga_adjustment = 2131820835;
    public static final int ga_animation = 2131820836;
    public static final int ga_animation_in = 2131820837;
    public static final int ga_animation_out = 2131820838;
    public static final int ga_animation_overall = 2131820839;
    public static final int ga_arrange = 2131820840;
    public static final int ga_audi_add = 2131820841;
    public static final int ga_banner = 2131820842;
    public static final int ga_base_add = 2131820843;
    public static final int ga_bg_add = 2131820844;
    public static final int ga_blend = 2131820845;
    /**
     * The ga_blend_ fields take fourteen consecutive values, 2131820846 through 2131820859, and
     * include ga_blend_color. The string_blend_ fields further down take thirteen values,
     * 2131821294 through 2131821306, and have no color entry, so the two groups do not pair up one
     * to one.
     */
    public static final int ga_blend_burn = 2131820846;
    public static final int ga_blend_color = 2131820847;
    public static final int ga_blend_darken = 2131820848;
    public static final int ga_blend_dodge = 2131820849;
    public static final int ga_blend_exclusion = 2131820850;
    public static final int ga_blend_hardlight = 2131820851;
    public static final int ga_blend_hue = 2131820852;
    public static final int ga_blend_lighten = 2131820853;
    public static final int ga_blend_luminosity = 2131820854;
    public static final int ga_blend_multiply = 2131820855;
    public static final int ga_blend_normal = 2131820856;
    public static final int ga_blend_overlay = 2131820857;
    public static final int ga_blend_screen = 2131820858;
    public static final int ga_blend_softlight = 2131820859;
    public static final int ga_bounce = 2131820860;
    public static final int ga_circle_open = 2131820861;
    public static final int ga_clip = 2131820862;
    public static final int ga_color = 2131820863;
    public static final int ga_color_lab = 2131820864;
    public static final int ga_coloryfy = 2131820865;
    public static final int ga_cross_zoom = 2131820866;
    public static final int ga_crt = 2131820867;
    public static final int ga_cube = 2131820868;
    public static final int ga_defocus = 2131820869;
    /**
     * The ga_doodle_ group has four fields, circle, rectangle, shape and triangle, at 2131820870
     * through 2131820873. Only circle and rectangle recur among the string_doodle_ fields, at
     * 2131821336 and 2131821337.
     */
    public static final int ga_doodle_circle = 2131820870;
    public static final int ga_doodle_rectangle = 2131820871;
    public static final int ga_doodle_shape = 2131820872;
    public static final int ga_doodle_triangle = 2131820873;
    public static final int ga_door_away = 2131820874;
    public static final int ga_dot = 2131820875;
    public static final int ga_drag = 2131820876;
    public static final int ga_dreamy = 2131820877;
    public static final int ga_duo = 2131820878;
    public static final int ga_duplicate = 2131820879;
    public static final int ga_editing = 2131820880;
    public static final int ga_effect = 2131820881;
    public static final int ga_export = 2131820882;
    public static final int ga_export_frame_speed = 2131820883;
    /**
     * ga_export_resolutionPro holds 2131820884, and ga_resolution_pro holds 2131820935. Despite
     * the shared words they are two separate fields, 51 apart. The upper-case P here does not
     * affect sorting, because "ga_export_" has already placed the name.
     */
    public static final int ga_export_resolutionPro = 2131820884;
    public static final int ga_fade = 2131820885;
    public static final int ga_filmgrain = 2131820886;
    public static final int ga_filter = 2131820887;
    public static final int ga_filter_strength = 2131820888;
    public static final int ga_font = 2131820889;
    public static final int ga_format_add = 2131820890;
    public static final int ga_glitch = 2131820891;
    public static final int ga_gradient = 2131820892;
    public static final int ga_grid = 2131820893;
    public static final int ga_heart = 2131820894;
    public static final int ga_hexagon = 2131820895;
    public static final int ga_home = 2131820896;
    public static final int ga_hsl = 2131820897;
    public static final int ga_image = 2131820898;
    public static final int ga_image_adjustment = 2131820899;
    public static final int ga_image_croma = 2131820900;
    public static final int ga_image_filter = 2131820901;
    public static final int ga_image_opacity = 2131820902;
    public static final int ga_image_transform = 2131820903;
    public static final int ga_in = 2131820904;
    public static final int ga_kaleido = 2131820905;
    public static final int ga_keyframe = 2131820906;
    public static final int ga_lensflare = 2131820907;
    public static final int ga_library = 2131820908;
    public static final int ga_light_leak = 2131820909;
    public static final int ga_line = 2131820910;
    public static final int ga_linear_blur = 2131820911;
    public static final int ga_media_add = 2131820912;
    public static final int ga_mediamixer = 2131820913;
    public static final int ga_mixer = 2131820914;
    public static final int ga_motion_blur = 2131820915;
    public static final int ga_mute = 2131820916;
    public static final int ga_none = 2131820917;
    public static final int ga_opacity = 2131820918;
    public static final int ga_out = 2131820919;
    public static final int ga_overall = 2131820920;
    public static final int ga_parallelogram = 2131820921;
    public static final int ga_photo_selection = 2131820922;
    /**
     * ga_pixelize (2131820923) sorts ahead of ga_pixlate (2131820924) because the two names first
     * differ at their sixth letter, 'e' against 'l'. Outside this run, pixelate (2131821141)
     * precedes pixelize (2131821142) because 'a' comes before 'i'.
     */
    public static final int ga_pixelize = 2131820923;
    public static final int ga_pixlate = 2131820924;
    public static final int ga_pro_click = 2131820925;
    public static final int ga_project = 2131820926;
    public static final int ga_project_detele = 2131820927;
    public static final int ga_project_new = 2131820928;
    public static final int ga_project_old = 2131820929;
    public static final int ga_projects = 2131820930;
    public static final int ga_protool = 2131820931;
    public static final int ga_protool_click = 2131820932;
    public static final int ga_remove = 2131820933;
    public static final int ga_resolution_frame_speed = 2131820934;
    public static final int ga_resolution_pro = 2131820935;
    public static final int ga_reverse = 2131820936;
    public static final int ga_rgb = 2131820937;
    public static final int ga_rhombus = 2131820938;
    public static final int ga_ripple = 2131820939;
    public static final int ga_ripple_screen = 2131820940;
    public static final int ga_save = 2131820941;
    public static final int ga_save_and_share = 2131820942;
    public static final int ga_save_error = 2131820943;
    public static final int ga_save_success = 2131820944;
    public static final int ga_scan = 2131820945;
    public static final int ga_shadow = 2131820946;
    public static final int ga_share = 2131820947;
    public static final int ga_share_error = 2131820948;
    public static final int ga_share_success = 2131820949;
    public static final int ga_speed = 2131820950;
    public static final int ga_split = 2131820951;
    public static final int ga_square = 2131820952;
    public static final int ga_stock = 2131820953;
    public static final int ga_swap = 2131820954;
    public static final int ga_swirl = 2131820955;
    public static final int ga_tape = 2131820956;
    public static final int ga_text_add = 2131820957;
    public static final int ga_thickness = 2131820958;
    public static final int ga_transform = 2131820959;
    public static final int ga_transition = 2131820960;
    public static final int ga_tutorials = 2131820961;
    public static final int ga_unlink = 2131820962;
    public static final int ga_vhs = 2131820963;
    public static final int ga_video = 2131820964;
    public static final int ga_video_adjustment = 2131820965;
    public static final int ga_video_croma = 2131820966;
    public static final int ga_video_filter = 2131820967;
    public static final int ga_video_mute = 2131820968;
    public static final int ga_video_opacity = 2131820969;
    public static final int ga_video_reverse = 2131820970;
    public static final int ga_video_speed = 2131820971;
    public static final int ga_video_transform = 2131820972;
    public static final int ga_video_unlink = 2131820973;
    public static final int ga_video_volume = 2131820974;
    public static final int ga_voiceover_add = 2131820975;
    public static final int ga_volume = 2131820976;
    public static final int ga_window = 2131820977;
    /**
     * The four ga_wipe_ fields hold 2131820978 through 2131820981 in the order down, left, right,
     * up. The four wipe_ fields near the end use the same suffixes in the same order at 2131821563
     * through 2131821566, so each pair differs by exactly 585.
     */
    public static final int ga_wipe_down = 2131820978;
    public static final int ga_wipe_left = 2131820979;
    public static final int ga_wipe_right = 2131820980;
    public static final int ga_wipe_up = 2131820981;
    /**
     * ga_zoom closes the ga_ run at 2131820982. The next field, generic_competition_hash, holds
     * 2131820984, so the value 2131820983 is skipped.
     */
    public static final int ga_zoom = 2131820982;
    public static final int generic_competition_hash = 2131820984;
    public static final int generic_error = 2131820985;
    public static final int get_started = 2131820986;
    public static final int get_unlimited_access_to_all_paid_feature = 2131820987;
    public static final int gif = 2131820988;
    public static final int gif_high = 2131820989;
    public static final int gif_medium = 2131820990;
    public static final int gif_saved = 2131820991;
    public static final int gif_standard = 2131820992;
    /**
     * Three distinct fields carry the glitch word: ga_glitch at 2131820891, glitch at 2131820993
     * and string_glitch at 2131821363. Each sorts within its own prefix block, which is why they
     * sit far apart.
     */
    public static final int glitch = 2131820993;
    public static final int glitch_and_effects = 2131820994;
    public static final int go_premium_increase_layer = 2131820995;
    public static final int go_premium_increase_resolution = 2131820996;
    public static final int go_premium_to_unlock = 2131820997;
    public static final int go_pro_text = 2131820998;
    public static final int go_pro_to_export = 2131820999;
    /**
     * go_pro_to_export_new holds 2131821000 and google_server_client_id_social holds 2131821004,
     * skipping three values. got_it then holds 2131821006, skipping one more. That makes two of
     * the nine jumps in the class fall within three lines.
     */
    public static final int go_pro_to_export_new = 2131821000;
    public static final int google_server_client_id_social = 2131821004;
    public static final int got_it = 2131821006;
    public static final int grid_flip = 2131821007;
    public static final int h_flip = 2131821008;
    public static final int hard_light = 2131821009;
    public static final int hd_perfect_balance_between_file_size_quality = 2131821010;
    public static final int heart = 2131821011;
    public static final int height = 2131821012;
    public static final int help_and_support = 2131821013;
    public static final int hide_bottom_view_on_scroll_behavior = 2131821014;
    public static final int highlight = 2131821015;
    public static final int hockey_app_id = 2131821016;
    public static final int hold_and_drag_media_to_move_across_layers_or_to_delete_them = 2131821017;
    public static final int hold_to_apply = 2131821018;
    public static final int home_settings_file = 2131821019;
    public static final int horizontal = 2131821020;
    public static final int hsl = 2131821021;
    public static final int hue = 2131821022;
    public static final int image_corrupted = 2131821023;
    public static final int image_layer = 2131821024;
    public static final int image_saved = 2131821025;
    public static final int in = 2131821026;
    public static final int information = 2131821027;
    public static final int instagram = 2131821028;
    public static final int intensity = 2131821029;
    public static final int invalid_receipt = 2131821030;
    public static final int invert = 2131821031;
    public static final int jerk = 2131821032;
    public static final int join_lightx_pro = 2131821033;
    public static final int join_vmx_pro = 2131821034;
    public static final int just_now = 2131821035;
    public static final int kaleido = 2131821036;
    public static final int keyframe = 2131821037;
    public static final int keyframe_animations = 2131821038;
    /**
     * kilobyte (2131821039) and megabyte (2131821068) are 29 values apart because name order alone
     * sets position. Related meanings give no guarantee that fields sit next to each other.
     */
    public static final int kilobyte = 2131821039;
    public static final int last_edited = 2131821040;
    public static final int layer_limit_exceeded = 2131821041;
    public static final int layer_limit_reached = 2131821042;
    public static final int layer_limit_reached_msg = 2131821043;
    /**
     * lens_flare holds 2131821044 and lensflare holds 2131821045. The underscore (95) sorts before
     * 'f' (102), so the spelling with the underscore comes first. A third spelling, ga_lensflare,
     * sits in the ga_ run at 2131820907.
     */
    public static final int lens_flare = 2131821044;
    public static final int lensflare = 2131821045;
    public static final int letter_spacing = 2131821046;
    public static final int library = 2131821047;
    public static final int light_leak = 2131821048;
    public static final int light_leaks = 2131821049;
    public static final int lighten = 2131821050;
    public static final int lightx_try_for_free = 2131821051;
    public static final int lightx_try_text = 2131821052;
    public static final int line = 2131821053;
    public static final int line_spacing = 2131821054;
    public static final int linear = 2131821055;
    public static final int linear_blur = 2131821056;
    public static final int loading = 2131821057;
    public static final int lum = 2131821058;
    public static final int luma = 2131821059;
    public static final int make_copy = 2131821060;
    public static final int manage_purchase = 2131821061;
    public static final int mask = 2131821062;
    public static final int mastering_color_correction_with_color_lab = 2131821063;
    public static final int maximum_supported_resolution = 2131821064;
    public static final int maybe_later = 2131821065;
    public static final int media = 2131821066;
    public static final int media_limit_reached = 2131821067;
    public static final int megabyte = 2131821068;
    /**
     * message_subs_expiry_date is 2131821069 and mirror is 2131821071. The value 2131821070
     * belongs to no field.
     */
    public static final int message_subs_expiry_date = 2131821069;
    public static final int mirror = 2131821071;
    public static final int mix_multiple_video_layers_use_shape_masks_to_cover_and_uncover_parts_of_the_layer = 2131821072;
    public static final int mixer = 2131821073;
    public static final int mode = 2131821074;
    /**
     * month, monthly and months hold 2131821075, 2131821076 and 2131821077. The bare prefix comes
     * first, then 'l' (108) before 's' (115), which shows that a shorter name that is a prefix of
     * a longer one always sorts ahead of it.
     */
    public static final int month = 2131821075;
    public static final int monthly = 2131821076;
    public static final int months = 2131821077;
    public static final int morning = 2131821078;
    public static final int mosaic = 2131821079;
    public static final int motion_blur = 2131821080;
    public static final int msg_go_pro_to_unlock = 2131821081;
    public static final int msg_sticker_backdrop = 2131821082;
    public static final int mtrl_chip_close_icon_content_description = 2131821083;
    public static final int multiply = 2131821084;
    public static final int music_and_voiceover = 2131821085;
    public static final int mute = 2131821086;
    public static final int my_projects = 2131821087;
    public static final int nature = 2131821088;
    public static final int need_to_accept_consent_to_continue = 2131821089;
    public static final int new_string = 2131821090;
    public static final int next = 2131821091;
    public static final int no = 2131821092;
    public static final int no_content = 2131821093;
    public static final int no_content_message = 2131821094;
    public static final int no_downloads_yet = 2131821095;
    public static final int no_post = 2131821096;
    public static final int no_product_to_be_restored = 2131821097;
    public static final int no_thanks = 2131821098;
    public static final int no_watermark = 2131821099;
    public static final int none = 2131821100;
    public static final int normal = 2131821101;
    public static final int not_now = 2131821102;
    public static final int notifications = 2131821103;
    public static final int ntsc_for_high_motion_content = 2131821104;
    public static final int ntsc_standard = 2131821105;
    public static final int off = 2131821106;
    public static final int ok = 2131821107;
    public static final int okay = 2131821108;
    public static final int onboard_desc_overlay = 2131821109;
    public static final int onboard_try_now = 2131821110;
    public static final int onboard_watch_tuorial = 2131821111;
    public static final int one_time_purchase = 2131821112;
    public static final int oops_something_went_wrong_please_try_after_sometime = 2131821113;
    public static final int opacity = 2131821114;
    public static final int orientation = 2131821115;
    public static final int out = 2131821116;
    public static final int overall = 2131821117;
    public static final int overlay = 2131821118;
    public static final int pal_for_high_motion_content = 2131821119;
    public static final int pal_standard = 2131821120;
    public static final int password_toggle_content_description = 2131821121;
    /**
     * path_password_eye (2131821122) precedes its own extensions
     * path_password_eye_mask_strike_through and path_password_eye_mask_visible, then
     * path_password_strike_through at 2131821125, since 'e' sorts before 's' after the shared
     * path_password_ prefix.
     */
    public static final int path_password_eye = 2131821122;
    public static final int path_password_eye_mask_strike_through = 2131821123;
    public static final int path_password_eye_mask_visible = 2131821124;
    public static final int path_password_strike_through = 2131821125;
    public static final int pattern = 2131821126;
    public static final int payment_will_be_charged_to_your_itunes_account_at_confirmation_of_purchase = 2131821127;
    public static final int peach = 2131821128;
    public static final int per = 2131821129;
    public static final int percent_off = 2131821130;
    public static final int percentage_off = 2131821131;
    public static final int personal_activity_download = 2131821132;
    public static final int personal_data_download = 2131821133;
    public static final int personal_data_mail_body = 2131821134;
    public static final int personal_data_subject = 2131821135;
    public static final int photo_album = 2131821136;
    public static final int photo_editor_storage_access = 2131821137;
    public static final int photoleaf_try_for_free = 2131821138;
    public static final int picker = 2131821139;
    public static final int pinch_wheel = 2131821140;
    public static final int pixelate = 2131821141;
    public static final int pixelize = 2131821142;
    public static final int player_error = 2131821143;
    public static final int please_enable_camera_permission_to_take_a_photo = 2131821144;
    public static final int powered_by = 2131821145;
    public static final int premium_elements_and_sound_fx = 2131821146;
    public static final int premium_feature = 2131821147;
    public static final int premium_user = 2131821148;
    public static final int preset_transitions = 2131821149;
    public static final int press_again_to_exit = 2131821150;
    public static final int prism = 2131821151;
    public static final int privacy_policy = 2131821152;
    public static final int privacy_policy_delete_msg = 2131821153;
    public static final int privacy_policy_message = 2131821154;
    public static final int pro_msg_bottom_sheet = 2131821155;
    public static final int pro_page_message = 2131821156;
    public static final int pro_page_popup_refer_text = 2131821157;
    public static final int pro_string = 2131821158;
    public static final int pro_subscription_msg = 2131821159;
    public static final int pro_tool_used_by_you = 2131821160;
    public static final int processing = 2131821161;
    public static final int product_restored = 2131821162;
    public static final int project = 2131821163;
    /**
     * project_exit_warning holds 2131821164 and pulsar holds 2131821166. The skipped value
     * 2131821165 is the last jump in the class, and every later field rises by exactly one up to
     * the final value.
     */
    public static final int project_exit_warning = 2131821164;
    public static final int pulsar = 2131821166;
    public static final int pulse = 2131821167;
    public static final int purchase = 2131821168;
    public static final int purchase_error = 2131821169;
    public static final int purchase_failure = 2131821170;
    public static final int quad_hd_sharp_and_clear_on_bigger_screens = 2131821171;
    public static final int quality = 2131821172;
    public static final int radial = 2131821173;
    public static final int rate_and_share = 2131821174;
    public static final int rate_app = 2131821175;
    public static final int rate_app_text_1 = 2131821176;
    public static final int rate_app_text_2 = 2131821177;
    public static final int rate_app_text_3 = 2131821178;
    public static final int rate_now = 2131821179;
    public static final int rate_the_app = 2131821180;
    public static final int read_more = 2131821181;
    public static final int record = 2131821182;
    public static final int recording_message = 2131821183;
    public static final int rectangle = 2131821184;
    public static final int redo = 2131821185;
    public static final int referral_text = 2131821186;
    public static final int refine = 2131821187;
    public static final int remind_me_later = 2131821188;
    public static final int remove = 2131821189;
    public static final int remove_from_this_project = 2131821190;
    public static final int remove_watermark = 2131821191;
    public static final int rename = 2131821192;
    public static final int rename_your_project = 2131821193;
    public static final int repetition = 2131821194;
    public static final int reset = 2131821195;
    public static final int resolution = 2131821196;
    public static final int resolution_sub = 2131821197;
    public static final int restore = 2131821198;
    public static final int restore_purchase = 2131821199;
    public static final int retake = 2131821200;
    public static final int reverse = 2131821201;
    public static final int rgb = 2131821202;
    public static final int rgb_glitch = 2131821203;
    public static final int ripple = 2131821204;
    public static final int rotate = 2131821205;
    public static final int s1 = 2131821206;
    public static final int s2 = 2131821207;
    public static final int s3 = 2131821208;
    public static final int s4 = 2131821209;
    public static final int s5 = 2131821210;
    public static final int s6 = 2131821211;
    public static final int s7 = 2131821212;
    public static final int safetynet_api_key = 2131821213;
    public static final int sat = 2131821214;
    public static final int saturation = 2131821215;
    public static final int save = 2131821216;
    /**
     * save holds 2131821216, saveShare 2131821217 and save_draft 2131821218. The upper-case 'S'
     * (83) sorts below the underscore (95), so the camel-case name lands between the bare prefix
     * and the underscore names rather than after them.
     */
    public static final int saveShare = 2131821217;
    public static final int save_draft = 2131821218;
    public static final int save_x_per_year = 2131821219;
    public static final int scale_down = 2131821220;
    public static final int scale_up = 2131821221;
    public static final int scan = 2131821222;
    public static final int scan_glitch = 2131821223;
    public static final int screen = 2131821224;
    public static final int sd_best_suited_to_viewing_on_smaller_screens = 2131821225;
    public static final int seamlessly_combine_video_clips = 2131821226;
    public static final int search = 2131821227;
    public static final int search_images = 2131821228;
    public static final int search_menu_title = 2131821229;
    public static final int select_from_a_range_of_presets_to_create_animations = 2131821230;
    public static final int select_profile_image = 2131821231;
    public static final int send_feedback = 2131821232;
    public static final int send_to = 2131821233;
    public static final int sepia = 2131821234;
    public static final int settings = 2131821235;
    public static final int shadow = 2131821236;
    public static final int share = 2131821237;
    public static final int share_app = 2131821238;
    public static final int share_body = 2131821239;
    public static final int share_subject = 2131821240;
    public static final int share_the_app = 2131821241;
    public static final int share_via = 2131821242;
    public static final int shift = 2131821243;
    public static final int shipped_ffmpeg_version = 2131821244;
    public static final int short_seconds = 2131821245;
    public static final int signin = 2131821246;
    public static final int skip = 2131821247;
    /**
     * The five slide_ fields run down, left, right, top, up at 2131821248 through 2131821252. This
     * is alphabetical order, not a spatial grouping, which is why top sits just before up.
     */
    public static final int slide_down = 2131821248;
    public static final int slide_left = 2131821249;
    public static final int slide_right = 2131821250;
    public static final int slide_top = 2131821251;
    public static final int slide_up = 2131821252;
    public static final int smaller_file_size_but_lesser_in_quality = 2131821253;
    public static final int soft_light = 2131821254;
    public static final int something_went_wrong = 2131821255;
    public static final int special_effects_to_create_stunning_videos = 2131821256;
    public static final int speed = 2131821257;
    public static final int spin_ccw = 2131821258;
    public static final int spin_cw = 2131821259;
    public static final int split = 2131821260;
    public static final int split_video_delete_a_part_adjust_speed_for_fast_and_slow_motion = 2131821261;
    public static final int spread = 2131821262;
    public static final int square = 2131821263;
    public static final int square_wire = 2131821264;
    public static final int squeeze = 2131821265;
    public static final int start_at = 2131821266;
    public static final int starts_at = 2131821267;
    public static final int status_bar_notification_info_overflow = 2131821268;
    public static final int sticker = 2131821269;
    public static final int stock = 2131821270;
    public static final int stop = 2131821271;
    public static final int storage_warning = 2131821272;
    public static final int storyz_try_for_free = 2131821273;
    public static final int strength = 2131821274;
    /**
     * The string_ run is the largest block, with 194 fields from 2131821275 to 2131821468 and no
     * jump inside. Its first eight names start with digits, which sort before letters, so they
     * precede string_add at 2131821283. Digits also compare before 'p' and 'x', so string_16x9
     * comes before string_19p5x9 ('6' before '9'), which comes before string_1x1 ('9' before 'x'),
     * and string_9x16 precedes string_9x19p5.
     */
    public static final int string_16x9 = 2131821275;
    public static final int string_19p5x9 = 2131821276;
    public static final int string_1x1 = 2131821277;
    public static final int string_2p35x1 = 2131821278;
    public static final int string_3x4 = 2131821279;
    public static final int string_4x3 = 2131821280;
    public static final int string_9x16 = 2131821281;
    public static final int string_9x19p5 = 2131821282;
    public static final int string_add = 2131821283;
    public static final int string_add_image = 2131821284;
    public static final int string_add_music = 2131821285;
    public static final int string_add_text = 2131821286;
    public static final int string_adjustments = 2131821287;
    public static final int string_align = 2131821288;
    public static final int string_already_purchase = 2131821289;
    public static final int string_animated = 2131821290;
    public static final int string_av = 2131821291;
    public static final int string_bleach = 2131821292;
    public static final int string_blend = 2131821293;
    /**
     * The bare string_blend at 2131821293 comes before its thirteen string_blend_ variants because
     * it is their common prefix. The variants then follow in suffix order, burn first and
     * softlight last.
     */
    public static final int string_blend_burn = 2131821294;
    public static final int string_blend_darken = 2131821295;
    public static final int string_blend_dodge = 2131821296;
    public static final int string_blend_exclusion = 2131821297;
    public static final int string_blend_hardlight = 2131821298;
    public static final int string_blend_hue = 2131821299;
    public static final int string_blend_lighten = 2131821300;
    public static final int string_blend_luminosity = 2131821301;
    public static final int string_blend_multiply = 2131821302;
    public static final int string_blend_normal = 2131821303;
    public static final int string_blend_overlay = 2131821304;
    public static final int string_blend_screen = 2131821305;
    public static final int string_blend_softlight = 2131821306;
    public static final int string_blogpost = 2131821307;
    public static final int string_blue = 2131821308;
    public static final int string_blur = 2131821309;
    public static final int string_bnw = 2131821310;
    public static final int string_bounce = 2131821311;
    public static final int string_brightness = 2131821312;
    public static final int string_brush_color = 2131821313;
    public static final int string_brush_light = 2131821314;
    public static final int string_brush_rgb = 2131821315;
    public static final int string_brush_tone = 2131821316;
    public static final int string_brush_warmth = 2131821317;
    public static final int string_buy = 2131821318;
    public static final int string_camera_fx = 2131821319;
    public static final int string_center = 2131821320;
    public static final int string_change_video = 2131821321;
    public static final int string_choose_size = 2131821322;
    public static final int string_clarity = 2131821323;
    public static final int string_classic = 2131821324;
    public static final int string_close = 2131821325;
    public static final int string_cold = 2131821326;
    public static final int string_collage_options_border = 2131821327;
    public static final int string_collage_radius = 2131821328;
    public static final int string_continue = 2131821329;
    public static final int string_continue_with = 2131821330;
    public static final int string_continuous = 2131821331;
    public static final int string_contrast = 2131821332;
    public static final int string_cutout_zoom = 2131821333;
    public static final int string_dark = 2131821334;
    public static final int string_dissolve = 2131821335;
    public static final int string_doodle_circle = 2131821336;
    public static final int string_doodle_rectangle = 2131821337;
    public static final int string_download = 2131821338;
    public static final int string_downloaded = 2131821339;
    public static final int string_downloading = 2131821340;
    public static final int string_downloading_warning = 2131821341;
    public static final int string_downloads = 2131821342;
    public static final int string_drama = 2131821343;
    public static final int string_droplet = 2131821344;
    public static final int string_duration = 2131821345;
    public static final int string_edit = 2131821346;
    public static final int string_effects = 2131821347;
    public static final int string_end = 2131821348;
    public static final int string_eraser = 2131821349;
    public static final int string_events = 2131821350;
    public static final int string_exposure = 2131821351;
    public static final int string_facebook = 2131821352;
    public static final int string_fair = 2131821353;
    public static final int string_fb_ad = 2131821354;
    public static final int string_fb_cover = 2131821355;
    public static final int string_fb_profile = 2131821356;
    public static final int string_filter = 2131821357;
    public static final int string_fit = 2131821358;
    public static final int string_font = 2131821359;
    public static final int string_formal = 2131821360;
    public static final int string_free = 2131821361;
    public static final int string_gamma = 2131821362;
    public static final int string_glitch = 2131821363;
    public static final int string_gradient = 2131821364;
    public static final int string_gray = 2131821365;
    public static final int string_green = 2131821366;
    public static final int string_gridflip = 2131821367;
    public static final int string_grunge = 2131821368;
    public static final int string_hexagon = 2131821369;
    public static final int string_hide = 2131821370;
    public static final int string_high = 2131821371;
    public static final int string_highlight = 2131821372;
    public static final int string_home = 2131821373;
    public static final int string_horiz_flip = 2131821374;
    public static final int string_hue = 2131821375;
    public static final int string_image = 2131821376;
    public static final int string_info = 2131821377;
    public static final int string_insta = 2131821378;
    public static final int string_insta_story = 2131821379;
    public static final int string_left = 2131821380;
    public static final int string_lifetime = 2131821381;
    public static final int string_loading = 2131821382;
    public static final int string_lomo = 2131821383;
    public static final int string_loop = 2131821384;
    public static final int string_low = 2131821385;
    public static final int string_magic_brush = 2131821386;
    public static final int string_magic_erase = 2131821387;
    public static final int string_mars = 2131821388;
    public static final int string_mask = 2131821389;
    public static final int string_medium = 2131821390;
    public static final int string_memory = 2131821391;
    public static final int string_morning = 2131821392;
    public static final int string_music = 2131821393;
    public static final int string_nature = 2131821394;
    public static final int string_new_project = 2131821395;
    /**
     * Three fields with similar wording are separate numbers: PRODUCT_RESTORE_NO_PRODUCTS at
     * 2131820552, no_product_to_be_restored at 2131821097 and string_no_product_torestore at
     * 2131821396. Code comparing against one of them does not match the other two.
     */
    public static final int string_no_product_torestore = 2131821396;
    public static final int string_noir = 2131821397;
    public static final int string_none = 2131821398;
    public static final int string_nostalgia = 2131821399;
    public static final int string_octagon = 2131821400;
    public static final int string_opacity = 2131821401;
    public static final int string_parallelogram = 2131821402;
    public static final int string_photo = 2131821403;
    public static final int string_photos = 2131821404;
    public static final int string_pintreset = 2131821405;
    public static final int string_pixelize = 2131821406;
    public static final int string_postcard = 2131821407;
    public static final int string_pro_validation_fail = 2131821408;
    public static final int string_processing = 2131821409;
    public static final int string_purchased = 2131821410;
    public static final int string_radial = 2131821411;
    public static final int string_recents = 2131821412;
    public static final int string_red = 2131821413;
    public static final int string_refine_point = 2131821414;
    public static final int string_reset = 2131821415;
    public static final int string_restore = 2131821416;
    public static final int string_reverse = 2131821417;
    public static final int string_rhombus = 2131821418;
    public static final int string_right = 2131821419;
    public static final int string_ripple = 2131821420;
    public static final int string_rotate = 2131821421;
    public static final int string_saturation = 2131821422;
    public static final int string_saving = 2131821423;
    public static final int string_shadow = 2131821424;
    public static final int string_shake = 2131821425;
    public static final int string_shape = 2131821426;
    public static final int string_sharing = 2131821427;
    public static final int string_shift = 2131821428;
    public static final int string_show = 2131821429;
    public static final int string_slice = 2131821430;
    public static final int string_snapchat = 2131821431;
    public static final int string_social_backdrop = 2131821432;
    public static final int string_solid = 2131821433;
    public static final int string_sound_off = 2131821434;
    public static final int string_sound_on = 2131821435;
    public static final int string_spacing = 2131821436;
    public static final int string_start = 2131821437;
    public static final int string_static = 2131821438;
    public static final int string_store = 2131821439;
    public static final int string_strength = 2131821440;
    public static final int string_stroke = 2131821441;
    public static final int string_style = 2131821442;
    public static final int string_sunlit = 2131821443;
    public static final int string_support = 2131821444;
    public static final int string_temperature = 2131821445;
    public static final int string_text = 2131821446;
    public static final int string_thickness = 2131821447;
    public static final int string_tint = 2131821448;
    public static final int string_tools = 2131821449;
    public static final int string_transform = 2131821450;
    public static final int string_transform_crop = 2131821451;
    public static final int string_translate = 2131821452;
    public static final int string_trial_ends = 2131821453;
    public static final int string_trim = 2131821454;
    public static final int string_twitter = 2131821455;
    public static final int string_type = 2131821456;
    public static final int string_unlock_message = 2131821457;
    public static final int string_use = 2131821458;
    public static final int string_user_data = 2131821459;
    public static final int string_vert_flip = 2131821460;
    public static final int string_video = 2131821461;
    public static final int string_videos = 2131821462;
    public static final int string_views = 2131821463;
    public static final int string_vinci = 2131821464;
    public static final int string_vivid = 2131821465;
    public static final int string_warp = 2131821466;
    public static final int string_wave = 2131821467;
    public static final int string_youtube = 2131821468;
    /**
     * subscription_expired is 2131821469, the first field after the string_ run ends at
     * string_youtube (2131821468). Its upper-case twin sits 913 below, near the start of the
     * class.
     */
    public static final int subscription_expired = 2131821469;
    public static final int subscription_will_automatically_renew_unless_auto_renew_is_turned_off_at_least_24_hours_before_the_end_of_current_period = 2131821470;
    public static final int swap = 2131821471;
    public static final int swirl = 2131821472;
    public static final int take_photo = 2131821473;
    public static final int tape = 2131821474;
    public static final int temp = 2131821475;
    public static final int terms_and_condition = 2131821476;
    public static final int terms_of_services = 2131821477;
    public static final int terms_of_use = 2131821478;
    public static final int text = 2131821479;
    public static final int text_color = 2131821480;
    public static final int text_style_arc = 2131821481;
    public static final int text_style_circle = 2131821482;
    public static final int text_style_fixed_font = 2131821483;
    public static final int text_style_fixed_width = 2131821484;
    public static final int text_style_path = 2131821485;
    public static final int third_party_data = 2131821486;
    public static final int this_allows_us_to_add_audio_recording_to_your_edits = 2131821487;
    public static final int this_allows_us_to_add_music_to_your_edits = 2131821488;
    public static final int this_allows_us_to_read_images_and_videos_for_editing_and_saving_your_creative_output = 2131821489;
    public static final int this_app_does_not_have_access_to_camerayou_can_enable_access_in_privacy_settings = 2131821490;
    public static final int this_app_does_not_have_access_to_microphone_you_can_enable_access_in_privacy_settings = 2131821491;
    public static final int this_app_does_not_have_access_to_your_media_you_can_enable_access_in_privacy_settings = 2131821492;
    public static final int this_app_does_not_have_access_to_your_photosyou_can_enable_access_in_privacy_settings = 2131821493;
    public static final int this_version_created_specifically_demonstration = 2131821494;
    public static final int tint = 2131821495;
    public static final int title = 2131821496;
    public static final int title_adjust = 2131821497;
    public static final int tnc = 2131821498;
    public static final int tnc_accept = 2131821499;
    public static final int to_trim_the_duration_select_and_drag_edges = 2131821500;
    public static final int tool_brush = 2131821501;
    public static final int tool_erase = 2131821502;
    public static final int tool_select = 2131821503;
    public static final int top = 2131821504;
    public static final int transform = 2131821505;
    public static final int transform_your_photos_with_moving_elements = 2131821506;
    public static final int transitions = 2131821507;
    public static final int translation = 2131821508;
    public static final int trim = 2131821509;
    public static final int try_again = 2131821510;
    public static final int tutorials = 2131821511;
    public static final int txt_done = 2131821512;
    public static final int txt_size = 2131821513;
    public static final int txt_xpos = 2131821514;
    public static final int txt_ypos = 2131821515;
    public static final int ultra_hd_resolution_for_cinema_projection = 2131821516;
    public static final int unable_to_load_media = 2131821517;
    public static final int undo = 2131821518;
    public static final int unlimited_access = 2131821519;
    public static final int unlimited_access_to_all_features = 2131821520;
    public static final int unlimited_layers = 2131821521;
    public static final int unlink = 2131821522;
    public static final int unmute = 2131821523;
    public static final int unsaved_changes_cutout_warning = 2131821524;
    public static final int unsaved_changes_home_warning = 2131821525;
    public static final int untitled = 2131821526;
    public static final int upgrade_to_pro = 2131821527;
    public static final int upload = 2131821528;
    public static final int upload_from_phone = 2131821529;
    public static final int use_different_shape_masks_on_a_layer = 2131821530;
    public static final int user_data_subject = 2131821531;
    public static final int user_settings = 2131821532;
    public static final int v_flip = 2131821533;
    public static final int validating_purchase = 2131821534;
    public static final int version = 2131821535;
    public static final int vertical = 2131821536;
    public static final int vhs = 2131821537;
    public static final int vhs_glitch = 2131821538;
    public static final int video = 2131821539;
    public static final int video_compression_done = 2131821540;
    public static final int video_compression_message = 2131821541;
    public static final int video_layer = 2131821542;
    public static final int video_saved = 2131821543;
    public static final int video_tutorials = 2131821544;
    public static final int vignette = 2131821545;
    public static final int vivid = 2131821546;
    public static final int vmx_feedback = 2131821547;
    public static final int vmx_premium = 2131821548;
    public static final int vmx_pro = 2131821549;
    public static final int voiceover = 2131821550;
    public static final int volume = 2131821551;
    public static final int walk_through = 2131821552;
    public static final int want_better_resolution = 2131821553;
    public static final int want_more_layer = 2131821554;
    public static final int warm = 2131821555;
    public static final int watch_complete_tutorial = 2131821556;
    public static final int water_drop = 2131821557;
    public static final int wave = 2131821558;
    public static final int welcome_to_vmx = 2131821559;
    public static final int width = 2131821560;
    public static final int wiggle = 2131821561;
    public static final int window = 2131821562;
    /**
     * The wipe_ fields take 2131821563 through 2131821566 in the order down, left, right, up,
     * which is the same order as their ga_wipe_ counterparts, offset by 585.
     */
    public static final int wipe_down = 2131821563;
    public static final int wipe_left = 2131821564;
    public static final int wipe_right = 2131821565;
    public static final int wipe_up = 2131821566;
    public static final int write_to_us = 2131821567;
    public static final int year = 2131821568;
    public static final int yearly = 2131821569;
    public static final int yes = 2131821570;
    public static final int you_already_have_an_active_renewable_subscription = 2131821571;
    public static final int you_are_already_subscribed_to_vmx_pro = 2131821572;
    public static final int you_can_manage_or_turn_off_auto_renew_in_your_apple_id_account_settings_at_any_time_after_purchase = 2131821573;
    public static final int you_seem_to_be_offlineplease_check_your_network_connection = 2131821574;
    public static final int your_account_will_be_charged_according_to_your_plan_for_renewal_within_24_hours_prior_to_the_end_of_current_period = 2131821575;
    public static final int youtube = 2131821576;
    /**
     * zoom holds the last and highest value, 2131821577, so every field lies in the range
     * 2131820544 to 2131821577. That range spans 1034 numbers, 969 of which are used here and 65
     * of which are skipped. The largest value is 15662070 below Integer.MAX_VALUE (2147483647), so
     * every literal fits in an int without overflow, and ga_zoom at 2131820982 is a separate
     * constant.
     */
    public static final int zoom = 2131821577;
}
