/*
 * Defines a fixed table of named int constants that other code reads by name instead of by literal
 * number. Fields given initializers at their declarations are compile-time constants, which javac
 * copies into each reading class, so reading them never triggers class initialization. The
 * remaining fields are blank finals that the static block fills once, when the class is first
 * initialized, before any of them can be read. There is no mutable state and no method. Where the
 * two groups meet, the static block's values fill holes left between neighboring names of the
 * first group, as the examples below trace.
 */
package app.res2;

/**
 * Declared final, so it cannot be subclassed; with no constructor written, Java supplies a public
 * no-argument one, but an instance carries nothing of its own because every field is static.
 */
public final class ViewIds {
  /**
   * Because the value is inlined into readers, changing 2131230721 here leaves already compiled
   * readers holding the old number until they are recompiled. The same holds for every initialized
   * field down to zero_corner_chip, and any of them may serve as a switch case label.
   */
  public static final int BOTTOM_END = 2131230721;
  /**
   * BOTTOM_START is 2131230722, one above BOTTOM_END, but the next field, NO_DEBUG, jumps to
   * 2131230726, so 2131230723 to 2131230725 belong to no name here; neighboring fields are not
   * guaranteed to differ by one.
   */
  public static final int BOTTOM_START = 2131230722;
  public static final int NO_DEBUG = 2131230726;
  public static final int SHOW_ALL = 2131230728;
  public static final int SHOW_PATH = 2131230729;
  public static final int SHOW_PROGRESS = 2131230730;
  public static final int TOP_END = 2131230732;
  public static final int TOP_START = 2131230733;
  /**
   * Uppercase names come first because the ordering follows character codes, where 'Z' sorts
   * before 'a'; the numbers carry on across the case change, from TOP_START at 2131230733 to this
   * field at 2131230734.
   */
  public static final int about_activity_extra_container = 2131230734;
  public static final int about_content = 2131230735;
  public static final int about_icon = 2131230736;
  public static final int about_name = 2131230737;
  public static final int accelerate = 2131230738;
  public static final int accessibility_action_clickable_span = 2131230739;
  /**
   * The 32 accessibility_custom_action fields, 0 through 31, are ordered by name text, not by
   * suffix number, so _10 directly follows _1. Worked: _0 is 2131230740, and _0 + 2 gives
   * 2131230742, which is _10, not _2 (2131230752). Look these up by name rather than computing an
   * offset from _0.
   */
  public static final int accessibility_custom_action_0 = 2131230740;
  public static final int accessibility_custom_action_1 = 2131230741;
  public static final int accessibility_custom_action_10 = 2131230742;
  public static final int accessibility_custom_action_11 = 2131230743;
  public static final int accessibility_custom_action_12 = 2131230744;
  public static final int accessibility_custom_action_13 = 2131230745;
  public static final int accessibility_custom_action_14 = 2131230746;
  public static final int accessibility_custom_action_15 = 2131230747;
  public static final int accessibility_custom_action_16 = 2131230748;
  public static final int accessibility_custom_action_17 = 2131230749;
  public static final int accessibility_custom_action_18 = 2131230750;
  public static final int accessibility_custom_action_19 = 2131230751;
  /**
   * Sitting after _19 in text order, _2 gets 2131230752, larger than _19's 2131230751 even though
   * 2 is less than 19.
   */
  public static final int accessibility_custom_action_2 = 2131230752;
  public static final int accessibility_custom_action_20 = 2131230753;
  public static final int accessibility_custom_action_21 = 2131230754;
  public static final int accessibility_custom_action_22 = 2131230755;
  public static final int accessibility_custom_action_23 = 2131230756;
  public static final int accessibility_custom_action_24 = 2131230757;
  public static final int accessibility_custom_action_25 = 2131230758;
  public static final int accessibility_custom_action_26 = 2131230759;
  public static final int accessibility_custom_action_27 = 2131230760;
  public static final int accessibility_custom_action_28 = 2131230761;
  public static final int accessibility_custom_action_29 = 2131230762;
  public static final int accessibility_custom_action_3 = 2131230763;
  public static final int accessibility_custom_action_30 = 2131230764;
  public static final int accessibility_custom_action_31 = 2131230765;
  public static final int accessibility_custom_action_4 = 2131230766;
  public static final int accessibility_custom_action_5 = 2131230767;
  public static final int accessibility_custom_action_6 = 2131230768;
  public static final int accessibility_custom_action_7 = 2131230769;
  public static final int accessibility_custom_action_8 = 2131230770;
  public static final int accessibility_custom_action_9 = 2131230771;
  /**
   * accessibility_custom_action_9 ends at 2131230771 and action_bar starts at 2131230773, so
   * 2131230772 has no name here.
   */
  public static final int action_bar = 2131230773;
  public static final int action_bar_activity_content = 2131230774;
  public static final int action_bar_container = 2131230775;
  public static final int action_bar_root = 2131230776;
  public static final int action_bar_spinner = 2131230777;
  public static final int action_bar_subtitle = 2131230778;
  public static final int action_bar_title = 2131230779;
  public static final int action_container = 2131230780;
  public static final int action_context_bar = 2131230781;
  public static final int action_divider = 2131230782;
  public static final int action_image = 2131230783;
  public static final int action_menu_divider = 2131230784;
  public static final int action_menu_presenter = 2131230785;
  public static final int action_mode_bar = 2131230786;
  public static final int action_mode_bar_stub = 2131230787;
  public static final int action_mode_close_button = 2131230788;
  public static final int action_text = 2131230789;
  public static final int actions = 2131230790;
  public static final int activity_chooser_view_content = 2131230791;
  public static final int ad_banner = 2131230792;
  public static final int ad_native_img = 2131230793;
  public static final int ad_view = 2131230794;
  public static final int add = 2131230795;
  public static final int alertTitle = 2131230796;
  public static final int aligned = 2131230797;
  public static final int animateToEnd = 2131230800;
  public static final int animateToStart = 2131230801;
  public static final int asConfigured = 2131230802;
  public static final int async = 2131230803;
  public static final int auto = 2131230804;
  public static final int autoComplete = 2131230805;
  public static final int autoCompleteToEnd = 2131230806;
  public static final int autoCompleteToStart = 2131230807;
  public static final int barrier = 2131230808;
  public static final int base_drawerlayout = 2131230809;
  public static final int base_login_layout = 2131230810;
  public static final int base_navigation_container = 2131230811;
  public static final int base_navigation_menu = 2131230812;
  public static final int base_register_layout = 2131230813;
  public static final int baseline = 2131230814;
  public static final int blocking = 2131230817;
  public static final int bottom = 2131230818;
  public static final int bounce = 2131230819;
  public static final int buttonPanel = 2131230820;
  public static final int cancel_button = 2131230822;
  public static final int center = 2131230824;
  public static final int chain = 2131230827;
  /**
   * checkbox (2131230829) and checked (2131230830) are followed by chip at 2131230832; the skipped
   * 2131230831 is child_front, set in the static block.
   */
  public static final int checkbox = 2131230829;
  public static final int checked = 2131230830;
  public static final int chip = 2131230832;
  /**
   * chip1 to chip3 take 2131230833 to 2131230835 in suffix order because single-digit suffixes
   * sort the same as their numbers.
   */
  public static final int chip1 = 2131230833;
  public static final int chip2 = 2131230834;
  public static final int chip3 = 2131230835;
  public static final int chip_group = 2131230836;
  public static final int chronometer = 2131230837;
  public static final int circle_center = 2131230838;
  /**
   * circle_center is 2131230838 and clear_text 2131230840; city_name, from the static block, takes
   * 2131230839 between them.
   */
  public static final int clear_text = 2131230840;
  public static final int clockwise = 2131230843;
  public static final int close = 2131230844;
  public static final int confirm_button = 2131230846;
  public static final int container = 2131230848;
  public static final int container_layout = 2131230849;
  public static final int content = 2131230850;
  public static final int contentPanel = 2131230851;
  public static final int contiguous = 2131230852;
  public static final int coordinator = 2131230853;
  public static final int cos = 2131230854;
  public static final int counterclockwise = 2131230855;
  public static final int custom = 2131230856;
  public static final int customPanel = 2131230857;
  public static final int cut = 2131230858;
  public static final int date_picker_actions = 2131230860;
  public static final int decelerate = 2131230861;
  public static final int decelerateAndComplete = 2131230862;
  public static final int decor_content_parent = 2131230863;
  public static final int default_activity_button = 2131230864;
  public static final int deltaRelative = 2131230865;
  public static final int design_bottom_sheet = 2131230866;
  public static final int design_menu_item_action_area = 2131230867;
  public static final int design_menu_item_action_area_stub = 2131230868;
  public static final int design_menu_item_text = 2131230869;
  public static final int design_navigation_view = 2131230870;
  public static final int dialog_button = 2131230871;
  public static final int dialog_msg = 2131230872;
  public static final int dialog_title = 2131230873;
  /**
   * disjoint is 2131230879 and dragDown 2131230881; download_b (2131230880) from the static block
   * sits between.
   */
  public static final int disjoint = 2131230879;
  public static final int dragDown = 2131230881;
  public static final int dragEnd = 2131230882;
  public static final int dragLeft = 2131230883;
  public static final int dragRight = 2131230884;
  public static final int dragStart = 2131230885;
  public static final int dragUp = 2131230886;
  public static final int dropdown_menu = 2131230887;
  public static final int easeIn = 2131230892;
  public static final int easeInOut = 2131230893;
  public static final int easeOut = 2131230894;
  public static final int edit = 2131230895;
  public static final int edit_query = 2131230896;
  public static final int elastic = 2131230897;
  public static final int end = 2131230898;
  public static final int endToStart = 2131230899;
  public static final int expand_activities_button = 2131230904;
  public static final int expanded_menu = 2131230905;
  /**
   * fade at 2131230906 and file_selector_back at 2131230916 leave 2131230907 to 2131230915, which
   * the nine favorite fields assigned in the static block fill one by one.
   */
  public static final int fade = 2131230906;
  public static final int file_selector_back = 2131230916;
  public static final int file_selector_item_img = 2131230917;
  public static final int file_selector_item_layout = 2131230918;
  public static final int file_selector_item_name = 2131230919;
  public static final int file_selector_list = 2131230920;
  public static final int file_selector_ok = 2131230921;
  public static final int file_selector_path = 2131230922;
  public static final int fill = 2131230923;
  public static final int filled = 2131230926;
  public static final int fixed = 2131230928;
  public static final int flip = 2131230929;
  public static final int float_rocker_down = 2131230930;
  public static final int float_rocker_left = 2131230931;
  public static final int float_rocker_move = 2131230932;
  public static final int float_rocker_right = 2131230933;
  public static final int float_rocker_up = 2131230934;
  public static final int floating = 2131230935;
  public static final int forever = 2131230936;
  public static final int fragment_container_view_tag = 2131230937;
  public static final int ghost_view = 2131230938;
  public static final int ghost_view_holder = 2131230939;
  public static final int gone = 2131230940;
  public static final int group_divider = 2131230943;
  public static final int guideline = 2131230945;
  public static final int header_title = 2131230946;
  public static final int home = 2131230948;
  public static final int honorRequest = 2131230950;
  public static final int icon = 2131230951;
  public static final int icon_frame = 2131230952;
  public static final int icon_group = 2131230953;
  public static final int ignore = 2131230955;
  public static final int ignoreRequest = 2131230956;
  public static final int image = 2131230957;
  public static final int info = 2131230958;
  public static final int invisible = 2131230959;
  public static final int inward = 2131230960;
  public static final int italic = 2131230961;
  public static final int item_touch_helper_previous_elevation = 2131230964;
  public static final int jumpToEnd = 2131230986;
  public static final int jumpToStart = 2131230987;
  /**
   * The step from jumpToStart (2131230987) to labelGroup (2131231248) is 261, leaving 260 values
   * with no field here, so a loop over a numeric range of these values would meet many numbers
   * with no name.
   */
  public static final int labelGroup = 2131231248;
  public static final int labeled = 2131231249;
  public static final int largeLabel = 2131231250;
  public static final int layout = 2131231251;
  public static final int left = 2131231252;
  public static final int leftToRight = 2131231253;
  /**
   * line1 and line3 hold consecutive values, 2131231255 and 2131231256; there is no line2, so the
   * gap in names does not show up as a gap in numbers.
   */
  public static final int line1 = 2131231255;
  public static final int line3 = 2131231256;
  public static final int linear = 2131231257;
  public static final int listMode = 2131231258;
  public static final int list_item = 2131231259;
  /**
   * loading_text is 2131231262 and login_confirm 2131231277; the 14 values between, 2131231263 to
   * 2131231276, are exactly the 13 loc_handle fields plus location_layout from the static block.
   */
  public static final int loading_progress = 2131231261;
  public static final int loading_text = 2131231262;
  public static final int login_confirm = 2131231277;
  public static final int login_forget_psw = 2131231278;
  public static final int login_phone = 2131231279;
  public static final int login_phone_layout = 2131231280;
  public static final int login_psw = 2131231281;
  public static final int login_psw_layout = 2131231282;
  public static final int login_register = 2131231283;
  /**
   * This is 2131231285, one above mapView (2131231284) in the static block: 'V' has a lower
   * character code than '_', so mapView sorts first. map_tips_layout, also static, takes
   * 2131231287 between map_layout and masked.
   */
  public static final int map_handler_layout = 2131231285;
  public static final int map_layout = 2131231286;
  public static final int masked = 2131231288;
  public static final int material_clock_display = 2131231289;
  public static final int material_clock_face = 2131231290;
  public static final int material_clock_hand = 2131231291;
  public static final int material_clock_period_am_button = 2131231292;
  public static final int material_clock_period_pm_button = 2131231293;
  public static final int material_clock_period_toggle = 2131231294;
  public static final int material_hour_text_input = 2131231295;
  public static final int material_hour_tv = 2131231296;
  public static final int material_label = 2131231297;
  public static final int material_minute_text_input = 2131231298;
  public static final int material_minute_tv = 2131231299;
  public static final int material_textinput_timepicker = 2131231300;
  public static final int material_timepicker_cancel_button = 2131231301;
  public static final int material_timepicker_container = 2131231302;
  public static final int material_timepicker_edit_text = 2131231303;
  public static final int material_timepicker_mode_button = 2131231304;
  public static final int material_timepicker_ok_button = 2131231305;
  public static final int material_timepicker_view = 2131231306;
  public static final int material_value_index = 2131231307;
  /**
   * message at 2131231310 sits one above menu_btn (2131231309) from the static block, since "men"
   * sorts before "mes".
   */
  public static final int message = 2131231310;
  public static final int middle = 2131231312;
  public static final int mine_splash_ad = 2131231313;
  public static final int mini = 2131231314;
  /**
   * mode_switch_group (2131231320) sits inside the run of mode_switch fields set in the static
   * block, between mode_switch_customize (2131231319) and mode_switch_layout (2131231321), so the
   * run covers 2131231317 to 2131231324 across both groups.
   */
  public static final int mode_switch_group = 2131231320;
  public static final int month_grid = 2131231325;
  public static final int month_navigation_bar = 2131231326;
  public static final int month_navigation_fragment_toggle = 2131231327;
  public static final int month_navigation_next = 2131231328;
  public static final int month_navigation_previous = 2131231329;
  public static final int month_title = 2131231330;
  public static final int motion_base = 2131231331;
  public static final int mtrl_anchor_parent = 2131231332;
  public static final int mtrl_calendar_day_selector_frame = 2131231333;
  public static final int mtrl_calendar_days_of_week = 2131231334;
  public static final int mtrl_calendar_frame = 2131231335;
  public static final int mtrl_calendar_main_pane = 2131231336;
  public static final int mtrl_calendar_months = 2131231337;
  public static final int mtrl_calendar_selection_frame = 2131231338;
  public static final int mtrl_calendar_text_input_frame = 2131231339;
  public static final int mtrl_calendar_year_selector_frame = 2131231340;
  public static final int mtrl_card_checked_layer_id = 2131231341;
  public static final int mtrl_child_content_container = 2131231342;
  public static final int mtrl_internal_children_alpha_tag = 2131231343;
  public static final int mtrl_motion_snapshot_view = 2131231344;
  public static final int mtrl_picker_fullscreen = 2131231345;
  public static final int mtrl_picker_header = 2131231346;
  public static final int mtrl_picker_header_selection_text = 2131231347;
  public static final int mtrl_picker_header_title_and_selection = 2131231348;
  public static final int mtrl_picker_header_toggle = 2131231349;
  public static final int mtrl_picker_text_input_date = 2131231350;
  public static final int mtrl_picker_text_input_range_end = 2131231351;
  public static final int mtrl_picker_text_input_range_start = 2131231352;
  public static final int mtrl_picker_title_text = 2131231353;
  public static final int mtrl_view_tag_bottom_padding = 2131231354;
  public static final int multiply = 2131231355;
  public static final int navigation_header_container = 2131231356;
  public static final int negative_btn = 2131231357;
  public static final int none = 2131231360;
  public static final int normal = 2131231361;
  public static final int notification_background = 2131231362;
  public static final int notification_main_column = 2131231363;
  public static final int notification_main_column_container = 2131231364;
  /**
   * off (2131231365) and on (2131231369) bracket the three offline_map fields (2131231366 to
   * 2131231368) from the static block; "off" is a prefix of "offline", so it sorts first.
   */
  public static final int off = 2131231365;
  public static final int on = 2131231369;
  public static final int outline = 2131231370;
  public static final int outward = 2131231371;
  public static final int packed = 2131231372;
  public static final int parallax = 2131231373;
  public static final int parent = 2131231374;
  public static final int parentPanel = 2131231375;
  public static final int parentRelative = 2131231376;
  public static final int parent_matrix = 2131231377;
  public static final int password_toggle = 2131231378;
  /**
   * path (2131231379) and pathRelative (2131231380) come before path_desc (2131231381, static)
   * because 'R' sorts below '_'.
   */
  public static final int path = 2131231379;
  public static final int pathRelative = 2131231380;
  public static final int percent = 2131231383;
  public static final int pin = 2131231385;
  public static final int position = 2131231386;
  public static final int positive_btn = 2131231387;
  public static final int postLayout = 2131231388;
  public static final int progress_circular = 2131231391;
  public static final int progress_horizontal = 2131231392;
  /**
   * radio is 2131231490, 98 above progress_horizontal (2131231392), another wide hole with no
   * names.
   */
  public static final int radio = 2131231490;
  public static final int recommend_activity_grid = 2131231492;
  public static final int recommend_item_desc = 2131231493;
  public static final int recommend_item_img = 2131231494;
  public static final int recommend_item_title = 2131231495;
  public static final int rectangles = 2131231496;
  public static final int recycler_view = 2131231497;
  public static final int register_confirm = 2131231498;
  public static final int register_login = 2131231499;
  public static final int register_phone = 2131231500;
  public static final int register_phone_layout = 2131231501;
  public static final int register_psw = 2131231502;
  public static final int register_psw_confirm = 2131231503;
  public static final int register_psw_confirm_layout = 2131231504;
  public static final int register_psw_layout = 2131231505;
  public static final int reverseSawtooth = 2131231506;
  public static final int right = 2131231507;
  public static final int rightToLeft = 2131231508;
  public static final int right_icon = 2131231509;
  public static final int right_side = 2131231510;
  public static final int rounded = 2131231513;
  public static final int row_index_key = 2131231514;
  public static final int save_non_transition_alpha = 2131231515;
  public static final int save_overlay_view = 2131231516;
  public static final int sawtooth = 2131231517;
  public static final int scale = 2131231518;
  public static final int screen = 2131231519;
  public static final int scrollIndicatorDown = 2131231521;
  public static final int scrollIndicatorUp = 2131231522;
  public static final int scrollView = 2131231523;
  public static final int scrollable = 2131231524;
  /**
   * From search (2131231525, static) to search_voice_btn (2131231543) the values form one unbroken
   * run split across both groups: search_btn 2131231528, search_edit 2131231531, search_panel
   * 2131231535, the five search_result fields 2131231537 to 2131231541 and search_src_text
   * 2131231542 come from the static block, the rest from here.
   */
  public static final int search_badge = 2131231526;
  public static final int search_bar = 2131231527;
  public static final int search_button = 2131231529;
  public static final int search_close_btn = 2131231530;
  public static final int search_edit_frame = 2131231532;
  public static final int search_go_btn = 2131231533;
  public static final int search_mag_icon = 2131231534;
  public static final int search_plate = 2131231536;
  public static final int search_voice_btn = 2131231543;
  public static final int seekbar = 2131231544;
  public static final int seekbar_value = 2131231545;
  public static final int select_dialog_listview = 2131231546;
  public static final int selected = 2131231547;
  public static final int selection_type = 2131231548;
  public static final int send = 2131231549;
  public static final int settings_container = 2131231550;
  public static final int shortcut = 2131231553;
  public static final int sin = 2131231557;
  public static final int slide = 2131231559;
  public static final int smallLabel = 2131231560;
  public static final int snackbar_action = 2131231561;
  public static final int snackbar_text = 2131231562;
  public static final int spacer = 2131231565;
  public static final int special_effects_controller_view_tag = 2131231566;
  public static final int spinner = 2131231567;
  public static final int splash_ad = 2131231568;
  public static final int splash_ad_countdown = 2131231569;
  public static final int splash_ad_img = 2131231570;
  public static final int splash_icon = 2131231571;
  public static final int splashscreen_icon_view = 2131231572;
  public static final int spline = 2131231573;
  public static final int split_action_bar = 2131231574;
  public static final int spread = 2131231575;
  public static final int spread_inside = 2131231576;
  public static final int square = 2131231577;
  public static final int src_atop = 2131231578;
  public static final int src_in = 2131231579;
  public static final int src_over = 2131231580;
  public static final int standard = 2131231581;
  public static final int start = 2131231582;
  public static final int startHorizontal = 2131231583;
  public static final int startToEnd = 2131231584;
  public static final int startVertical = 2131231585;
  public static final int statement_dialog_agreement = 2131231586;
  public static final int statement_dialog_checkBox = 2131231587;
  public static final int statement_dialog_msg = 2131231588;
  public static final int staticLayout = 2131231589;
  public static final int staticPostLayout = 2131231590;
  public static final int stop = 2131231592;
  public static final int stretch = 2131231593;
  public static final int submenuarrow = 2131231599;
  public static final int submit_area = 2131231600;
  public static final int switchWidget = 2131231601;
  public static final int tabMode = 2131231602;
  public static final int tag_accessibility_actions = 2131231603;
  public static final int tag_accessibility_clickable_spans = 2131231604;
  public static final int tag_accessibility_heading = 2131231605;
  public static final int tag_accessibility_pane_title = 2131231606;
  public static final int tag_on_apply_window_listener = 2131231607;
  public static final int tag_on_receive_content_listener = 2131231608;
  public static final int tag_on_receive_content_mime_types = 2131231609;
  public static final int tag_screen_reader_focusable = 2131231610;
  public static final int tag_state_description = 2131231611;
  public static final int tag_transition_group = 2131231612;
  public static final int tag_unhandled_key_event_manager = 2131231613;
  public static final int tag_unhandled_key_listeners = 2131231614;
  public static final int tag_window_insets_animation_callback = 2131231615;
  public static final int test_checkbox_android_button_tint = 2131231616;
  public static final int test_checkbox_app_button_tint = 2131231617;
  public static final int test_radiobutton_android_button_tint = 2131231618;
  public static final int test_radiobutton_app_button_tint = 2131231619;
  public static final int text = 2131231620;
  public static final int text2 = 2131231621;
  public static final int textSpacerNoButtons = 2131231623;
  public static final int textSpacerNoTitle = 2131231624;
  public static final int text_input_end_icon = 2131231627;
  public static final int text_input_error_icon = 2131231628;
  public static final int text_input_start_icon = 2131231629;
  public static final int textinput_counter = 2131231630;
  public static final int textinput_error = 2131231631;
  public static final int textinput_helper_text = 2131231632;
  public static final int textinput_placeholder = 2131231633;
  public static final int textinput_prefix_text = 2131231634;
  public static final int textinput_suffix_text = 2131231635;
  public static final int time = 2131231636;
  public static final int title = 2131231637;
  public static final int titleDividerNoCustom = 2131231638;
  public static final int title_template = 2131231640;
  public static final int top = 2131231642;
  public static final int topPanel = 2131231643;
  public static final int touch_outside = 2131231644;
  public static final int transition_current_scene = 2131231647;
  public static final int transition_layout_save = 2131231648;
  public static final int transition_position = 2131231649;
  public static final int transition_scene_layoutid_cache = 2131231650;
  public static final int transition_transform = 2131231651;
  public static final int triangle = 2131231652;
  /**
   * unchecked is 2131231675, 23 above triangle (2131231652), so 22 values between them have no
   * name here.
   */
  public static final int unchecked = 2131231675;
  public static final int uniform = 2131231676;
  public static final int unlabeled = 2131231677;
  public static final int up = 2131231678;
  public static final int version = 2131231686;
  public static final int view_offset_helper = 2131231687;
  public static final int view_tree_lifecycle_owner = 2131231688;
  public static final int view_tree_saved_state_registry_owner = 2131231689;
  public static final int view_tree_view_model_store_owner = 2131231690;
  public static final int visible = 2131231691;
  public static final int visible_removing_fragment_view_tag = 2131231692;
  public static final int web = 2131231693;
  public static final int web_act_progress = 2131231694;
  public static final int web_content = 2131231695;
  public static final int withinBounds = 2131231697;
  public static final int wrap = 2131231698;
  public static final int wrap_content = 2131231699;
  /**
   * At 2131231700 this is the largest value among the initialized fields; the largest value set in
   * the static block, search_src_text, is 2131231542.
   */
  public static final int zero_corner_chip = 2131231700;

  // Assigned in the static initializer, so these are not compile-time constants.
  public static final int child_front;
  /**
   * These blank finals are not constant variables, so a read compiles to a field access resolved
   * at run time instead of an inlined number; a changed value in the static block reaches readers
   * without recompiling them. For the same reason none of these can be a switch case label, since
   * case labels need constant expressions.
   */
  public static final int city_name;
  public static final int download_b;
  public static final int favorite_cancel;
  public static final int favorite_confirm;
  public static final int favorite_delete_b;
  public static final int favorite_edit;
  public static final int favorite_lat;
  public static final int favorite_list;
  public static final int favorite_lng;
  public static final int favorite_name;
  public static final int favorites_btn;
  /**
   * item_content and item_title (2131230962, 2131230963) fall between italic (2131230961) and
   * item_touch_helper_previous_elevation (2131230964), since 'i' sorts below 'o' in "title" versus
   * "touch".
   */
  public static final int item_content;
  public static final int item_title;
  public static final int loc_handle_add;
  public static final int loc_handle_confirm;
  public static final int loc_handle_end;
  public static final int loc_handle_favorite;
  public static final int loc_handle_nearby;
  public static final int loc_handle_pick;
  public static final int loc_handle_place_layout;
  /**
   * route1 to route3 are consecutive, 2131231270 to 2131231272, and precede route_group and
   * route_layout because digits sort below '_'.
   */
  public static final int loc_handle_route1;
  public static final int loc_handle_route2;
  public static final int loc_handle_route3;
  public static final int loc_handle_route_group;
  public static final int loc_handle_route_layout;
  public static final int loc_handle_start;
  public static final int location_layout;
  public static final int mapView;
  public static final int map_tips_layout;
  /**
   * With material_value_index at 2131231307 and this field at 2131231309, the value 2131231308
   * belongs to no name here.
   */
  public static final int menu_btn;
  public static final int mode_switch_bike;
  public static final int mode_switch_car;
  public static final int mode_switch_customize;
  public static final int mode_switch_layout;
  public static final int mode_switch_motor;
  public static final int mode_switch_place;
  public static final int mode_switch_walk;
  public static final int offline_map_item_download_state;
  public static final int offline_map_item_indicator;
  public static final int offline_map_list;
  /**
   * Set to 2131231381 below, after pathRelative, because '_' sorts above 'R'.
   */
  public static final int path_desc;
  public static final int search;
  public static final int search_btn;
  public static final int search_edit;
  public static final int search_panel;
  public static final int search_result_city_goto;
  public static final int search_result_city_name;
  public static final int search_result_city_panel;
  public static final int search_result_list;
  public static final int search_result_list_city;
  public static final int search_src_text;

  static {
    // 2131230831 fills the hole between checked (2131230830) and chip (2131230832) in the
    // initialized fields.
    child_front = 2131230831;
    city_name = 2131230839;
    download_b = 2131230880;
    // The nine favorite values run from 2131230907 to 2131230915 without a break, matching the
    // hole after fade.
    favorite_cancel = 2131230907;
    favorite_confirm = 2131230908;
    favorite_delete_b = 2131230909;
    favorite_edit = 2131230910;
    favorite_lat = 2131230911;
    favorite_list = 2131230912;
    favorite_lng = 2131230913;
    favorite_name = 2131230914;
    favorites_btn = 2131230915;
    item_content = 2131230962;
    item_title = 2131230963;
    // loc_handle_add through loc_handle_start take 2131231263 to 2131231275 in name order, and
    // location_layout follows at 2131231276.
    loc_handle_add = 2131231263;
    loc_handle_confirm = 2131231264;
    loc_handle_end = 2131231265;
    loc_handle_favorite = 2131231266;
    loc_handle_nearby = 2131231267;
    loc_handle_pick = 2131231268;
    loc_handle_place_layout = 2131231269;
    loc_handle_route1 = 2131231270;
    loc_handle_route2 = 2131231271;
    loc_handle_route3 = 2131231272;
    loc_handle_route_group = 2131231273;
    loc_handle_route_layout = 2131231274;
    loc_handle_start = 2131231275;
    location_layout = 2131231276;
    // mapView precedes map_handler_layout (2131231285) by one, the uppercase 'V' sorting below
    // '_'.
    mapView = 2131231284;
    map_tips_layout = 2131231287;
    menu_btn = 2131231309;
    mode_switch_bike = 2131231317;
    mode_switch_car = 2131231318;
    mode_switch_customize = 2131231319;
    mode_switch_layout = 2131231321;
    mode_switch_motor = 2131231322;
    mode_switch_place = 2131231323;
    mode_switch_walk = 2131231324;
    offline_map_item_download_state = 2131231366;
    offline_map_item_indicator = 2131231367;
    offline_map_list = 2131231368;
    path_desc = 2131231381;
    // search (2131231525) opens the unbroken run traced at search_badge, one below search_badge
    // itself.
    search = 2131231525;
    search_btn = 2131231528;
    search_edit = 2131231531;
    search_panel = 2131231535;
    search_result_city_goto = 2131231537;
    search_result_city_name = 2131231538;
    search_result_city_panel = 2131231539;
    search_result_list = 2131231540;
    search_result_list_city = 2131231541;
    // search_src_text is the last and largest assignment here, one below search_voice_btn
    // (2131231543) in the initialized fields.
    search_src_text = 2131231542;
  }
}
