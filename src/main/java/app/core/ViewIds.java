/*
 * Gathers int IDs for views and view tags into one final class of public static final fields, so
 * callers name them without creating an instance. Every initializer is a constant expression, so
 * Java copies the number into each class that reads the field when that class is compiled, and the
 * fields can serve as switch case labels. Editing a value here therefore reaches callers only once
 * they are recompiled. The long first run of fields is in rising value order with gaps, and the
 * commented groups further down take their numbers from inside those gaps rather than continuing
 * past the end. No two fields here share a value, and any new field has to keep it that way.
 */
package app.core;

/**
 * View 控件ID
 */
public final class ViewIds {
    /**
     * Every value in this class starts with 0x7f08 and only the low bits differ. The first field
     * here is not the smallest: BOTTOM_END at the end of the class holds 0x7f080001, while
     * accelerate holds 0x7f080012.
     */
    public static final int accelerate = 0x7f080012;
    public static final int accessibility_action_clickable_span = 0x7f080013;
    public static final int accessibility_custom_action_0 = 0x7f080014;
    public static final int accessibility_custom_action_1 = 0x7f080015;
    /**
     * The numbers follow the names as text, not the trailing number. _1 is 0x7f080015 and the next
     * value, 0x7f080016, goes to _10, while _2 is only reached at 0x7f080020. Adding n to the _0
     * value (0x7f080014) finds the right field only for n = 0 and n = 1; for n = 2 it gives
     * 0x7f080016, which is _10. Look these up by name or through a table.
     */
    public static final int accessibility_custom_action_10 = 0x7f080016;
    public static final int accessibility_custom_action_11 = 0x7f080017;
    public static final int accessibility_custom_action_12 = 0x7f080018;
    public static final int accessibility_custom_action_13 = 0x7f080019;
    public static final int accessibility_custom_action_14 = 0x7f08001a;
    public static final int accessibility_custom_action_15 = 0x7f08001b;
    public static final int accessibility_custom_action_16 = 0x7f08001c;
    public static final int accessibility_custom_action_17 = 0x7f08001d;
    public static final int accessibility_custom_action_18 = 0x7f08001e;
    public static final int accessibility_custom_action_19 = 0x7f08001f;
    public static final int accessibility_custom_action_2 = 0x7f080020;
    public static final int accessibility_custom_action_20 = 0x7f080021;
    public static final int accessibility_custom_action_21 = 0x7f080022;
    public static final int accessibility_custom_action_22 = 0x7f080023;
    public static final int accessibility_custom_action_23 = 0x7f080024;
    public static final int accessibility_custom_action_24 = 0x7f080025;
    public static final int accessibility_custom_action_25 = 0x7f080026;
    public static final int accessibility_custom_action_26 = 0x7f080027;
    public static final int accessibility_custom_action_27 = 0x7f080028;
    public static final int accessibility_custom_action_28 = 0x7f080029;
    public static final int accessibility_custom_action_29 = 0x7f08002a;
    /**
     * The run from _0 to _31 covers 32 names and 32 consecutive values, 0x7f080014 to 0x7f080033.
     * _3 at 0x7f08002b is followed only by _30 and _31 before _4, because the run stops at 31.
     */
    public static final int accessibility_custom_action_3 = 0x7f08002b;
    public static final int accessibility_custom_action_30 = 0x7f08002c;
    public static final int accessibility_custom_action_31 = 0x7f08002d;
    public static final int accessibility_custom_action_4 = 0x7f08002e;
    public static final int accessibility_custom_action_5 = 0x7f08002f;
    public static final int accessibility_custom_action_6 = 0x7f080030;
    public static final int accessibility_custom_action_7 = 0x7f080031;
    public static final int accessibility_custom_action_8 = 0x7f080032;
    public static final int accessibility_custom_action_9 = 0x7f080033;
    /**
     * action_bar starts at 0x7f080035 and skips 0x7f080034, which no field in this class holds.
     * Positions in this list therefore cannot be computed from their neighbours.
     */
    public static final int action_bar = 0x7f080035;
    public static final int action_bar_activity_content = 0x7f080036;
    public static final int action_bar_container = 0x7f080037;
    public static final int action_bar_root = 0x7f080038;
    public static final int action_bar_spinner = 0x7f080039;
    public static final int action_bar_subtitle = 0x7f08003a;
    public static final int action_bar_title = 0x7f08003b;
    public static final int action_container = 0x7f08003c;
    public static final int action_context_bar = 0x7f08003d;
    public static final int action_divider = 0x7f08003e;
    public static final int action_image = 0x7f08003f;
    public static final int action_menu_divider = 0x7f080040;
    public static final int action_menu_presenter = 0x7f080041;
    public static final int action_mode_bar = 0x7f080042;
    public static final int action_mode_bar_stub = 0x7f080043;
    public static final int action_mode_close_button = 0x7f080044;
    public static final int action_text = 0x7f080045;
    public static final int actions = 0x7f080046;
    public static final int activity_chooser_view_content = 0x7f080047;
    /**
     * The three numbers between activity_chooser_view_content (0x7f080047) and add (0x7f08004b)
     * are taken: ad_banner, ad_native_img and ad_view hold 0x7f080048 to 0x7f08004a further down.
     * Searching this block alone for a free value would give a wrong answer.
     */
    public static final int add = 0x7f08004b;
    public static final int alertTitle = 0x7f08004c;
    public static final int aligned = 0x7f08004d;
    public static final int animateToEnd = 0x7f080050;
    public static final int animateToStart = 0x7f080051;
    public static final int asConfigured = 0x7f080052;
    public static final int async = 0x7f080053;
    public static final int auto = 0x7f080054;
    public static final int autoComplete = 0x7f080055;
    public static final int autoCompleteToEnd = 0x7f080056;
    public static final int autoCompleteToStart = 0x7f080057;
    public static final int barrier = 0x7f080058;
    /**
     * Between barrier (0x7f080058) and baseline (0x7f08005e) sit the five base_ fields near the
     * end of the class, at 0x7f080059 to 0x7f08005d.
     */
    public static final int baseline = 0x7f08005e;
    public static final int blocking = 0x7f080061;
    public static final int bottom = 0x7f080062;
    public static final int bounce = 0x7f080063;
    public static final int buttonPanel = 0x7f080064;
    public static final int cancel_button = 0x7f080066;
    public static final int center = 0x7f080068;
    public static final int chain = 0x7f08006b;
    public static final int checkbox = 0x7f08006d;
    public static final int checked = 0x7f08006e;
    public static final int chip = 0x7f080070;
    public static final int chip1 = 0x7f080071;
    public static final int chip2 = 0x7f080072;
    public static final int chip3 = 0x7f080073;
    public static final int chip_group = 0x7f080074;
    public static final int chronometer = 0x7f080075;
    public static final int circle_center = 0x7f080076;
    public static final int clear_text = 0x7f080078;
    public static final int clockwise = 0x7f08007b;
    public static final int confirm_button = 0x7f08007e;
    /**
     * confirm_button is 0x7f08007e and content is 0x7f080082. container and container_layout fill
     * 0x7f080080 and 0x7f080081 from their own group, and close fills 0x7f08007c between clockwise
     * and confirm_button.
     */
    public static final int content = 0x7f080082;
    public static final int contentPanel = 0x7f080083;
    public static final int contiguous = 0x7f080084;
    public static final int coordinator = 0x7f080085;
    public static final int cos = 0x7f080086;
    public static final int counterclockwise = 0x7f080087;
    public static final int custom = 0x7f080088;
    public static final int customPanel = 0x7f080089;
    public static final int cut = 0x7f08008a;
    public static final int date_picker_actions = 0x7f08008c;
    public static final int decelerate = 0x7f08008d;
    public static final int decelerateAndComplete = 0x7f08008e;
    public static final int decor_content_parent = 0x7f08008f;
    public static final int default_activity_button = 0x7f080090;
    public static final int deltaRelative = 0x7f080091;
    public static final int design_bottom_sheet = 0x7f080092;
    public static final int design_menu_item_action_area = 0x7f080093;
    public static final int design_menu_item_action_area_stub = 0x7f080094;
    public static final int design_menu_item_text = 0x7f080095;
    public static final int design_navigation_view = 0x7f080096;
    public static final int dialog_button = 0x7f080097;
    /**
     * dialog_button is 0x7f080097. dialog_msg and dialog_title continue at 0x7f080098 and
     * 0x7f080099 in the app information group, and this block resumes with disjoint at 0x7f08009f.
     */
    public static final int disjoint = 0x7f08009f;
    public static final int dragDown = 0x7f0800a1;
    public static final int dragEnd = 0x7f0800a2;
    public static final int dragLeft = 0x7f0800a3;
    public static final int dragRight = 0x7f0800a4;
    public static final int dragStart = 0x7f0800a5;
    public static final int dragUp = 0x7f0800a6;
    public static final int dropdown_menu = 0x7f0800a7;
    public static final int easeIn = 0x7f0800ac;
    public static final int easeInOut = 0x7f0800ad;
    public static final int easeOut = 0x7f0800ae;
    public static final int edit = 0x7f0800af;
    public static final int edit_query = 0x7f0800b0;
    public static final int elastic = 0x7f0800b1;
    public static final int end = 0x7f0800b2;
    public static final int endToStart = 0x7f0800b3;
    public static final int expand_activities_button = 0x7f0800b8;
    public static final int expanded_menu = 0x7f0800b9;
    public static final int fade = 0x7f0800ba;
    /**
     * The seven file_selector fields take 0x7f0800c4 to 0x7f0800ca, right below fill at
     * 0x7f0800cb. The values 0x7f0800bb to 0x7f0800c3 after fade are held by no field here.
     */
    public static final int fill = 0x7f0800cb;
    public static final int filled = 0x7f0800ce;
    public static final int fixed = 0x7f0800d0;
    public static final int flip = 0x7f0800d1;
    /**
     * floating at 0x7f0800d7 follows flip at 0x7f0800d1. The five float_rocker fields fill the
     * values between them.
     */
    public static final int floating = 0x7f0800d7;
    public static final int forever = 0x7f0800d8;
    public static final int fragment_container_view_tag = 0x7f0800d9;
    public static final int ghost_view = 0x7f0800da;
    public static final int ghost_view_holder = 0x7f0800db;
    public static final int gone = 0x7f0800dc;
    public static final int group_divider = 0x7f0800df;
    public static final int guideline = 0x7f0800e1;
    public static final int header_title = 0x7f0800e2;
    public static final int home = 0x7f0800e4;
    public static final int honorRequest = 0x7f0800e6;
    public static final int icon = 0x7f0800e7;
    public static final int icon_frame = 0x7f0800e8;
    public static final int icon_group = 0x7f0800e9;
    public static final int ignore = 0x7f0800eb;
    public static final int ignoreRequest = 0x7f0800ec;
    public static final int image = 0x7f0800ed;
    public static final int info = 0x7f0800ee;
    public static final int invisible = 0x7f0800ef;
    public static final int inward = 0x7f0800f0;
    public static final int italic = 0x7f0800f1;
    public static final int item_touch_helper_previous_elevation = 0x7f0800f4;
    public static final int jumpToEnd = 0x7f08010a;
    public static final int jumpToStart = 0x7f08010b;
    /**
     * labelGroup at 0x7f080210 is 0x105 (261) above jumpToStart at 0x7f08010b. None of the 260
     * values in between belongs to any field in this class, so that is the widest gap in the whole
     * set.
     */
    public static final int labelGroup = 0x7f080210;
    public static final int labeled = 0x7f080211;
    public static final int largeLabel = 0x7f080212;
    public static final int layout = 0x7f080213;
    public static final int left = 0x7f080214;
    public static final int leftToRight = 0x7f080215;
    public static final int line1 = 0x7f080217;
    public static final int line3 = 0x7f080218;
    public static final int linear = 0x7f080219;
    public static final int listMode = 0x7f08021a;
    public static final int list_item = 0x7f08021b;
    /**
     * Between list_item (0x7f08021b) and masked (0x7f080238), loading_progress and loading_text
     * take 0x7f08021d and 0x7f08021e, and the seven login_ fields take 0x7f08022d to 0x7f080233.
     */
    public static final int masked = 0x7f080238;
    public static final int material_clock_display = 0x7f080239;
    public static final int material_clock_face = 0x7f08023a;
    public static final int material_clock_hand = 0x7f08023b;
    public static final int material_clock_period_am_button = 0x7f08023c;
    public static final int material_clock_period_pm_button = 0x7f08023d;
    public static final int material_clock_period_toggle = 0x7f08023e;
    public static final int material_hour_text_input = 0x7f08023f;
    public static final int material_hour_tv = 0x7f080240;
    public static final int material_label = 0x7f080241;
    public static final int material_minute_text_input = 0x7f080242;
    public static final int material_minute_tv = 0x7f080243;
    public static final int material_textinput_timepicker = 0x7f080244;
    public static final int material_timepicker_cancel_button = 0x7f080245;
    public static final int material_timepicker_container = 0x7f080246;
    public static final int material_timepicker_edit_text = 0x7f080247;
    public static final int material_timepicker_mode_button = 0x7f080248;
    public static final int material_timepicker_ok_button = 0x7f080249;
    public static final int material_timepicker_view = 0x7f08024a;
    public static final int material_value_index = 0x7f08024b;
    public static final int message = 0x7f08024e;
    public static final int middle = 0x7f080250;
    /**
     * middle and mini are 0x7f080250 and 0x7f080252. The number between them belongs to
     * mine_splash_ad in the ad group, so neighbours in this list are not always neighbours in
     * value.
     */
    public static final int mini = 0x7f080252;
    public static final int month_grid = 0x7f08025d;
    public static final int month_navigation_bar = 0x7f08025e;
    public static final int month_navigation_fragment_toggle = 0x7f08025f;
    public static final int month_navigation_next = 0x7f080260;
    public static final int month_navigation_previous = 0x7f080261;
    public static final int month_title = 0x7f080262;
    public static final int motion_base = 0x7f080263;
    public static final int mtrl_anchor_parent = 0x7f080264;
    public static final int mtrl_calendar_day_selector_frame = 0x7f080265;
    public static final int mtrl_calendar_days_of_week = 0x7f080266;
    public static final int mtrl_calendar_frame = 0x7f080267;
    public static final int mtrl_calendar_main_pane = 0x7f080268;
    public static final int mtrl_calendar_months = 0x7f080269;
    public static final int mtrl_calendar_selection_frame = 0x7f08026a;
    public static final int mtrl_calendar_text_input_frame = 0x7f08026b;
    public static final int mtrl_calendar_year_selector_frame = 0x7f08026c;
    public static final int mtrl_card_checked_layer_id = 0x7f08026d;
    public static final int mtrl_child_content_container = 0x7f08026e;
    public static final int mtrl_internal_children_alpha_tag = 0x7f08026f;
    public static final int mtrl_motion_snapshot_view = 0x7f080270;
    public static final int mtrl_picker_fullscreen = 0x7f080271;
    public static final int mtrl_picker_header = 0x7f080272;
    public static final int mtrl_picker_header_selection_text = 0x7f080273;
    public static final int mtrl_picker_header_title_and_selection = 0x7f080274;
    public static final int mtrl_picker_header_toggle = 0x7f080275;
    public static final int mtrl_picker_text_input_date = 0x7f080276;
    public static final int mtrl_picker_text_input_range_end = 0x7f080277;
    public static final int mtrl_picker_text_input_range_start = 0x7f080278;
    public static final int mtrl_picker_title_text = 0x7f080279;
    public static final int mtrl_view_tag_bottom_padding = 0x7f08027a;
    public static final int multiply = 0x7f08027b;
    public static final int navigation_header_container = 0x7f08027c;
    /**
     * none at 0x7f080280 comes after navigation_header_container at 0x7f08027c. negative_btn holds
     * 0x7f08027d in between.
     */
    public static final int none = 0x7f080280;
    public static final int normal = 0x7f080281;
    public static final int notification_background = 0x7f080282;
    public static final int notification_main_column = 0x7f080283;
    public static final int notification_main_column_container = 0x7f080284;
    public static final int off = 0x7f080285;
    public static final int on = 0x7f080289;
    public static final int outline = 0x7f08028a;
    public static final int outward = 0x7f08028b;
    public static final int packed = 0x7f08028c;
    public static final int parallax = 0x7f08028d;
    public static final int parent = 0x7f08028e;
    public static final int parentPanel = 0x7f08028f;
    public static final int parentRelative = 0x7f080290;
    public static final int parent_matrix = 0x7f080291;
    public static final int password_toggle = 0x7f080292;
    public static final int path = 0x7f080293;
    public static final int pathRelative = 0x7f080294;
    public static final int percent = 0x7f080297;
    public static final int pin = 0x7f080299;
    /**
     * positive_btn holds 0x7f08029b, the value between position (0x7f08029a) and postLayout
     * (0x7f08029c).
     */
    public static final int position = 0x7f08029a;
    public static final int postLayout = 0x7f08029c;
    public static final int progress_circular = 0x7f08029f;
    public static final int progress_horizontal = 0x7f0802a0;
    /**
     * radio at 0x7f080302 lies 0x62 (98) above progress_horizontal at 0x7f0802a0. None of the
     * values strictly between them is used by a field here.
     */
    public static final int radio = 0x7f080302;
    /**
     * The four recommend_ fields sit at 0x7f080304 to 0x7f080307, between radio and rectangles.
     */
    public static final int rectangles = 0x7f080308;
    public static final int recycler_view = 0x7f080309;
    /**
     * reverseSawtooth at 0x7f080312 follows recycler_view at 0x7f080309. The eight register_
     * fields fill 0x7f08030a to 0x7f080311 exactly, with no value left over.
     */
    public static final int reverseSawtooth = 0x7f080312;
    public static final int right = 0x7f080313;
    public static final int rightToLeft = 0x7f080314;
    public static final int right_icon = 0x7f080315;
    public static final int right_side = 0x7f080316;
    public static final int rounded = 0x7f080319;
    public static final int row_index_key = 0x7f08031a;
    public static final int save_non_transition_alpha = 0x7f08031b;
    public static final int save_overlay_view = 0x7f08031c;
    public static final int sawtooth = 0x7f08031d;
    public static final int scale = 0x7f08031e;
    public static final int screen = 0x7f08031f;
    public static final int scrollIndicatorDown = 0x7f080321;
    public static final int scrollIndicatorUp = 0x7f080322;
    public static final int scrollView = 0x7f080323;
    public static final int scrollable = 0x7f080324;
    public static final int search_badge = 0x7f080326;
    public static final int search_bar = 0x7f080327;
    public static final int search_button = 0x7f080329;
    public static final int search_close_btn = 0x7f08032a;
    public static final int search_edit_frame = 0x7f08032c;
    public static final int search_go_btn = 0x7f08032d;
    public static final int search_mag_icon = 0x7f08032e;
    public static final int search_plate = 0x7f080330;
    public static final int search_src_text = 0x7f080336;
    public static final int search_voice_btn = 0x7f080337;
    public static final int seekbar = 0x7f080338;
    public static final int seekbar_value = 0x7f080339;
    public static final int select_dialog_listview = 0x7f08033a;
    public static final int selected = 0x7f08033b;
    public static final int selection_type = 0x7f08033c;
    public static final int send = 0x7f08033d;
    /**
     * settings_container takes 0x7f08033e, right after send at 0x7f08033d.
     */
    public static final int shortcut = 0x7f080341;
    public static final int sin = 0x7f080345;
    public static final int slide = 0x7f080347;
    public static final int smallLabel = 0x7f080348;
    public static final int snackbar_action = 0x7f080349;
    public static final int snackbar_text = 0x7f08034a;
    public static final int spacer = 0x7f08034d;
    public static final int special_effects_controller_view_tag = 0x7f08034e;
    public static final int spinner = 0x7f08034f;
    /**
     * After spinner at 0x7f08034f, the three splash_ad fields and splash_icon take 0x7f080350 to
     * 0x7f080353. splashscreen_icon_view then continues at 0x7f080354.
     */
    public static final int splashscreen_icon_view = 0x7f080354;
    public static final int spline = 0x7f080355;
    public static final int split_action_bar = 0x7f080356;
    public static final int spread = 0x7f080357;
    public static final int spread_inside = 0x7f080358;
    public static final int square = 0x7f080359;
    public static final int src_atop = 0x7f08035a;
    public static final int src_in = 0x7f08035b;
    public static final int src_over = 0x7f08035c;
    public static final int standard = 0x7f08035d;
    public static final int start = 0x7f08035e;
    public static final int startHorizontal = 0x7f08035f;
    public static final int startToEnd = 0x7f080360;
    public static final int startVertical = 0x7f080361;
    /**
     * The three statement_dialog fields hold 0x7f080362 to 0x7f080364, between startVertical and
     * staticLayout.
     */
    public static final int staticLayout = 0x7f080365;
    public static final int staticPostLayout = 0x7f080366;
    public static final int stop = 0x7f080368;
    public static final int stretch = 0x7f080369;
    public static final int submenuarrow = 0x7f08036f;
    public static final int submit_area = 0x7f080370;
    public static final int switchWidget = 0x7f080371;
    public static final int tabMode = 0x7f080372;
    /**
     * If one of the tag_ values is used as the key of View.setTag(int, Object), it passes that
     * method's check that the key's top byte is at least 2. For example, 0x7f080373 >>> 24 is
     * 0x7f, which is 127.
     */
    public static final int tag_accessibility_actions = 0x7f080373;
    public static final int tag_accessibility_clickable_spans = 0x7f080374;
    public static final int tag_accessibility_heading = 0x7f080375;
    public static final int tag_accessibility_pane_title = 0x7f080376;
    public static final int tag_on_apply_window_listener = 0x7f080377;
    public static final int tag_on_receive_content_listener = 0x7f080378;
    public static final int tag_on_receive_content_mime_types = 0x7f080379;
    public static final int tag_screen_reader_focusable = 0x7f08037a;
    public static final int tag_state_description = 0x7f08037b;
    public static final int tag_transition_group = 0x7f08037c;
    public static final int tag_unhandled_key_event_manager = 0x7f08037d;
    public static final int tag_unhandled_key_listeners = 0x7f08037e;
    public static final int tag_window_insets_animation_callback = 0x7f08037f;
    public static final int test_checkbox_android_button_tint = 0x7f080380;
    public static final int test_checkbox_app_button_tint = 0x7f080381;
    public static final int test_radiobutton_android_button_tint = 0x7f080382;
    public static final int test_radiobutton_app_button_tint = 0x7f080383;
    public static final int text = 0x7f080384;
    public static final int text2 = 0x7f080385;
    public static final int textSpacerNoButtons = 0x7f080387;
    public static final int textSpacerNoTitle = 0x7f080388;
    public static final int text_input_end_icon = 0x7f08038b;
    public static final int text_input_error_icon = 0x7f08038c;
    public static final int text_input_start_icon = 0x7f08038d;
    public static final int textinput_counter = 0x7f08038e;
    public static final int textinput_error = 0x7f08038f;
    public static final int textinput_helper_text = 0x7f080390;
    public static final int textinput_placeholder = 0x7f080391;
    public static final int textinput_prefix_text = 0x7f080392;
    public static final int textinput_suffix_text = 0x7f080393;
    public static final int time = 0x7f080394;
    public static final int title = 0x7f080395;
    public static final int titleDividerNoCustom = 0x7f080396;
    public static final int title_template = 0x7f080398;
    public static final int top = 0x7f08039a;
    public static final int topPanel = 0x7f08039b;
    public static final int touch_outside = 0x7f08039c;
    public static final int transition_current_scene = 0x7f08039f;
    public static final int transition_layout_save = 0x7f0803a0;
    public static final int transition_position = 0x7f0803a1;
    public static final int transition_scene_layoutid_cache = 0x7f0803a2;
    public static final int transition_transform = 0x7f0803a3;
    public static final int triangle = 0x7f0803a4;
    public static final int unchecked = 0x7f0803bb;
    public static final int uniform = 0x7f0803bc;
    public static final int unlabeled = 0x7f0803bd;
    public static final int up = 0x7f0803be;
    /**
     * version from the app information group holds 0x7f0803c6, just below view_offset_helper.
     */
    public static final int view_offset_helper = 0x7f0803c7;
    public static final int view_tree_lifecycle_owner = 0x7f0803c8;
    public static final int view_tree_saved_state_registry_owner = 0x7f0803c9;
    public static final int view_tree_view_model_store_owner = 0x7f0803ca;
    public static final int visible = 0x7f0803cb;
    public static final int visible_removing_fragment_view_tag = 0x7f0803cc;
    /**
     * The three web fields take 0x7f0803cd to 0x7f0803cf. 0x7f0803d0 is held by no field, and
     * withinBounds follows at 0x7f0803d1.
     */
    public static final int withinBounds = 0x7f0803d1;
    public static final int wrap = 0x7f0803d2;
    public static final int wrap_content = 0x7f0803d3;
    /**
     * This is the largest value in the class. No field in the groups below goes higher, so they
     * only ever reuse gaps in the range above.
     */
    public static final int zero_corner_chip = 0x7f0803d4;

    /**
     * 广告
     */
    public static final int mine_splash_ad = 0x7f080251;
    /**
     * The ad fields are spread across the range. mine_splash_ad sits between middle and mini, and
     * splash_ad, splash_ad_countdown, splash_ad_img and splash_icon run from 0x7f080350 to
     * 0x7f080353. ad_view, ad_native_img and ad_banner are listed in falling order, 0x7f08004a
     * down to 0x7f080048.
     */
    public static final int splash_ad = 0x7f080350;
    public static final int splash_ad_countdown = 0x7f080351;
    public static final int ad_view = 0x7f08004a;
    public static final int ad_native_img = 0x7f080049;
    public static final int ad_banner = 0x7f080048;
    public static final int splash_ad_img = 0x7f080352;
    public static final int splash_icon = 0x7f080353;

    /**
     * APP 信息
     */
    public static final int version = 0x7f0803c6;
    /**
     * about_name, about_icon, about_content and about_activity_extra_container count down from
     * 0x7f080011 to 0x7f08000e. That places them just below accelerate, the first field of the
     * sorted block.
     */
    public static final int about_name = 0x7f080011;
    public static final int about_icon = 0x7f080010;
    public static final int about_content = 0x7f08000f;
    public static final int about_activity_extra_container = 0x7f08000e;
    public static final int settings_container = 0x7f08033e;
    /**
     * negative_btn and positive_btn are not adjacent in value: 0x7f08027d and 0x7f08029b each sit
     * in a separate gap of the sorted block.
     */
    public static final int negative_btn = 0x7f08027d;
    public static final int positive_btn = 0x7f08029b;
    public static final int dialog_msg = 0x7f080098;
    public static final int dialog_title = 0x7f080099;
    public static final int close = 0x7f08007c;
    // WebView.
    public static final int web = 0x7f0803cd;
    /**
     * web_act_progress and web_content follow web directly, at 0x7f0803ce and 0x7f0803cf.
     */
    public static final int web_act_progress = 0x7f0803ce;
    public static final int web_content = 0x7f0803cf;

    //选项
    public static final int SHOW_ALL = 0x7f080008;
    /**
     * These four and the four fields at the end of the class are the only names in capitals, and
     * all eight lie below accelerate. NO_DEBUG is 0x7f080006, SHOW_ALL 0x7f080008, SHOW_PATH
     * 0x7f080009 and SHOW_PROGRESS 0x7f08000a, so the listing order here differs from value order.
     */
    public static final int NO_DEBUG = 0x7f080006;
    public static final int SHOW_PROGRESS = 0x7f08000a;
    public static final int SHOW_PATH = 0x7f080009;

    //动态添加
    public static final int container = 0x7f080080;
    /**
     * container_layout is container plus one, 0x7f080081 after 0x7f080080.
     */
    public static final int container_layout = 0x7f080081;

    /**
     * 悬浮摇杆
     */
    public static final int float_rocker_left = 0x7f0800d3;
    /**
     * By value the order is down 0x7f0800d2, left 0x7f0800d3, move 0x7f0800d4, right 0x7f0800d5
     * and up 0x7f0800d6. The listing order here is not value order.
     */
    public static final int float_rocker_up = 0x7f0800d6;
    public static final int float_rocker_move = 0x7f0800d4;
    public static final int float_rocker_right = 0x7f0800d5;
    public static final int float_rocker_down = 0x7f0800d2;

    /**
     * 文件选择器
     */
    public static final int file_selector_item_layout = 0x7f0800c6;
    /**
     * By value the order is back, img, layout, name, list, ok, path, running from 0x7f0800c4 to
     * 0x7f0800ca.
     */
    public static final int file_selector_item_name = 0x7f0800c7;
    public static final int file_selector_item_img = 0x7f0800c5;
    public static final int file_selector_list = 0x7f0800c8;
    public static final int file_selector_path = 0x7f0800ca;
    public static final int file_selector_ok = 0x7f0800c9;
    public static final int file_selector_back = 0x7f0800c4;

    /**
     * 推荐列表
     */
    public static final int recommend_activity_grid = 0x7f080304;
    /**
     * The four recommend_ values run grid, desc, img, title, from 0x7f080304 to 0x7f080307.
     */
    public static final int recommend_item_desc = 0x7f080305;
    public static final int recommend_item_title = 0x7f080307;
    public static final int recommend_item_img = 0x7f080306;

    /**
     * 协议
     */
    public static final int statement_dialog_msg = 0x7f080364;
    /**
     * By value, agreement comes first at 0x7f080362, then checkBox, then msg at 0x7f080364.
     */
    public static final int statement_dialog_agreement = 0x7f080362;
    public static final int statement_dialog_checkBox = 0x7f080363;

    /**
     * 加载
     */
    public static final int loading_progress = 0x7f08021d;
    /**
     * loading_text is loading_progress plus one, 0x7f08021e after 0x7f08021d.
     */
    public static final int loading_text = 0x7f08021e;

    /**
     * 基础页面
     */
    public static final int base_drawerlayout = 0x7f080059;
    /**
     * By value the order is drawerlayout, login_layout, navigation_container, navigation_menu,
     * register_layout, from 0x7f080059 to 0x7f08005d.
     */
    public static final int base_navigation_menu = 0x7f08005c;
    public static final int base_navigation_container = 0x7f08005b;
    public static final int base_login_layout = 0x7f08005a;
    public static final int base_register_layout = 0x7f08005d;
    /**
     * 登录
     */
    public static final int login_confirm = 0x7f08022d;
    /**
     * By value the order is confirm, forget_psw, phone, phone_layout, psw, psw_layout, register,
     * from 0x7f08022d to 0x7f080233.
     */
    public static final int login_phone = 0x7f08022f;
    public static final int login_phone_layout = 0x7f080230;
    public static final int login_register = 0x7f080233;
    public static final int login_forget_psw = 0x7f08022e;
    public static final int login_psw = 0x7f080231;
    public static final int login_psw_layout = 0x7f080232;

    /**
     * 注册
     */
    public static final int register_confirm = 0x7f08030a;
    /**
     * By value the order is confirm, login, phone, phone_layout, psw, psw_confirm,
     * psw_confirm_layout, psw_layout, from 0x7f08030a to 0x7f080311.
     */
    public static final int register_login = 0x7f08030b;
    public static final int register_phone = 0x7f08030c;
    public static final int register_phone_layout = 0x7f08030d;
    public static final int register_psw = 0x7f08030e;
    public static final int register_psw_confirm = 0x7f08030f;
    public static final int register_psw_confirm_layout = 0x7f080310;
    public static final int register_psw_layout = 0x7f080311;


    /**
     * TOP_END and TOP_START are adjacent, 0x7f08000c and 0x7f08000d, and in this pair END is one
     * below START.
     */
    public static final int TOP_END = 0x7f08000c;
    public static final int TOP_START = 0x7f08000d;
    /**
     * BOTTOM_END and BOTTOM_START follow the same pattern at 0x7f080001 and 0x7f080002. BOTTOM_END
     * is the smallest value in the class.
     */
    public static final int BOTTOM_END = 0x7f080001;
    public static final int BOTTOM_START = 0x7f080002;
}
