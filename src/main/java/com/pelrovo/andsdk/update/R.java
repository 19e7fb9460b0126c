package com.pelrovo.andsdk.update;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int font = 0x7f03018c;
        public static final int fontProviderAuthority = 0x7f03018e;
        public static final int fontProviderCerts = 0x7f03018f;
        public static final int fontProviderFetchStrategy = 0x7f030190;
        public static final int fontProviderFetchTimeout = 0x7f030191;
        public static final int fontProviderPackage = 0x7f030192;
        public static final int fontProviderQuery = 0x7f030193;
        public static final int fontStyle = 0x7f030195;
        public static final int fontWeight = 0x7f030197;

        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 0x7f040000;

        private bool() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 0x7f0500ef;
        public static final int notification_icon_bg_color = 0x7f0500f0;
        public static final int notification_material_background_media_default_color = 0x7f0500f1;
        public static final int primary_text_default_material_dark = 0x7f0500f7;
        public static final int ripple_material_light = 0x7f050110;
        public static final int secondary_text_default_material_dark = 0x7f050112;
        public static final int secondary_text_default_material_light = 0x7f050113;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 0x7f06005d;
        public static final int compat_button_inset_vertical_material = 0x7f06005e;
        public static final int compat_button_padding_horizontal_material = 0x7f06005f;
        public static final int compat_button_padding_vertical_material = 0x7f060060;
        public static final int compat_control_corner_material = 0x7f060061;
        public static final int notification_action_icon_size = 0x7f060197;
        public static final int notification_action_text_size = 0x7f060198;
        public static final int notification_big_circle_margin = 0x7f060199;
        public static final int notification_content_margin_start = 0x7f06019a;
        public static final int notification_large_icon_height = 0x7f06019b;
        public static final int notification_large_icon_width = 0x7f06019c;
        public static final int notification_main_column_padding_top = 0x7f06019d;
        public static final int notification_media_narrow_margin = 0x7f06019e;
        public static final int notification_right_icon_size = 0x7f06019f;
        public static final int notification_right_side_padding_top = 0x7f0601a0;
        public static final int notification_small_icon_background_padding = 0x7f0601a1;
        public static final int notification_small_icon_size_as_large = 0x7f0601a2;
        public static final int notification_subtext_size = 0x7f0601a3;
        public static final int notification_top_pad = 0x7f0601a4;
        public static final int notification_top_pad_large_text = 0x7f0601a5;
        public static final int update_dialog_content_margin = 0x7f0601c6;
        public static final int update_dialog_margin = 0x7f0601c7;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int btn_bg = 0x7f07005a;
        public static final int check_box_select = 0x7f070063;
        public static final int check_box_unselect = 0x7f070064;
        public static final int dialog_bg = 0x7f07006c;
        public static final int notification_action_background = 0x7f070138;
        public static final int notification_bg = 0x7f070139;
        public static final int notification_bg_low = 0x7f07013a;
        public static final int notification_bg_low_normal = 0x7f07013b;
        public static final int notification_bg_low_pressed = 0x7f07013c;
        public static final int notification_bg_normal = 0x7f07013d;
        public static final int notification_bg_normal_pressed = 0x7f07013e;
        public static final int notification_icon_background = 0x7f07013f;
        public static final int notification_template_icon_bg = 0x7f070140;
        public static final int notification_template_icon_low_bg = 0x7f070141;
        public static final int notification_tile_bg = 0x7f070142;
        public static final int notify_panel_notification_icon_bg = 0x7f070143;
        public static final int update_checkbox_selector = 0x7f07018c;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action0 = 0x7f080034;
        public static final int action_container = 0x7f08003c;
        public static final int action_divider = 0x7f08003e;
        public static final int action_image = 0x7f08003f;
        public static final int action_text = 0x7f080045;
        public static final int actions = 0x7f080046;
        public static final int async = 0x7f080053;
        public static final int blocking = 0x7f080061;
        public static final int cancel_action = 0x7f080065;
        public static final int chronometer = 0x7f080075;
        public static final int end_padder = 0x7f0800b4;
        public static final int forever = 0x7f0800d8;
        public static final int icon = 0x7f0800e7;
        public static final int icon_group = 0x7f0800e9;
        public static final int info = 0x7f0800ee;
        public static final int italic = 0x7f0800f1;
        public static final int line1 = 0x7f080217;
        public static final int line3 = 0x7f080218;
        public static final int media_actions = 0x7f08024c;
        public static final int normal = 0x7f080281;
        public static final int notification_background = 0x7f080282;
        public static final int notification_main_column = 0x7f080283;
        public static final int notification_main_column_container = 0x7f080284;
        public static final int right_icon = 0x7f080315;
        public static final int right_side = 0x7f080316;
        public static final int status_bar_latest_event_content = 0x7f080367;
        public static final int tag_transition_group = 0x7f08037c;
        public static final int text = 0x7f080384;
        public static final int text2 = 0x7f080385;
        public static final int time = 0x7f080394;
        public static final int title = 0x7f080395;
        public static final int update_dialog_cancel_btn = 0x7f0803bf;
        public static final int update_dialog_content = 0x7f0803c0;
        public static final int update_dialog_ignore = 0x7f0803c1;
        public static final int update_dialog_title = 0x7f0803c2;
        public static final int update_dialog_too_old = 0x7f0803c3;
        public static final int update_dialog_update_btn = 0x7f0803c4;

        private id() {
        }
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 0x7f090004;
        public static final int status_bar_notification_info_maxnum = 0x7f090015;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 0x7f0b00dc;
        public static final int notification_action_tombstone = 0x7f0b00dd;
        public static final int notification_media_action = 0x7f0b00de;
        public static final int notification_media_cancel_action = 0x7f0b00df;
        public static final int notification_template_big_media = 0x7f0b00e0;
        public static final int notification_template_big_media_custom = 0x7f0b00e1;
        public static final int notification_template_big_media_narrow = 0x7f0b00e2;
        public static final int notification_template_big_media_narrow_custom = 0x7f0b00e3;
        public static final int notification_template_custom_big = 0x7f0b00e4;
        public static final int notification_template_icon_group = 0x7f0b00e5;
        public static final int notification_template_lines_media = 0x7f0b00e6;
        public static final int notification_template_media = 0x7f0b00e7;
        public static final int notification_template_media_custom = 0x7f0b00e8;
        public static final int notification_template_part_chronometer = 0x7f0b00e9;
        public static final int notification_template_part_time = 0x7f0b00ea;
        public static final int update_dialog = 0x7f0b0125;

        private layout() {
        }
    }

    public static final class string {
        public static final int download_failed_no_sdcard = 0x7f100028;
        public static final int download_failed_url_error = 0x7f100029;
        public static final int init_failed = 0x7f100031;
        public static final int status_bar_notification_info_overflow = 0x7f1000b8;
        public static final int update_already_new = 0x7f1000ee;
        public static final int update_dialog_cancel_btn = 0x7f1000ef;
        public static final int update_dialog_content_too_old = 0x7f1000f0;
        public static final int update_dialog_ignore = 0x7f1000f1;
        public static final int update_dialog_title = 0x7f1000f2;
        public static final int update_dialog_update_btn = 0x7f1000f3;
        public static final int update_failed_download = 0x7f1000f4;
        public static final int update_failed_net = 0x7f1000f5;
        public static final int update_failed_permission = 0x7f1000f6;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 0x7f110190;
        public static final int TextAppearance_Compat_Notification_Info = 0x7f110191;
        public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f110192;
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f110193;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f110194;
        public static final int TextAppearance_Compat_Notification_Media = 0x7f110195;
        public static final int TextAppearance_Compat_Notification_Time = 0x7f110196;
        public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f110197;
        public static final int TextAppearance_Compat_Notification_Title = 0x7f110198;
        public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f110199;
        public static final int Widget_Compat_NotificationActionContainer = 0x7f110284;
        public static final int Widget_Compat_NotificationActionText = 0x7f110285;

        private style() {
        }
    }

    public static final class styleable {
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;

        public static final int[] FontFamily = {
                0x7f03018e, 0x7f03018f, 0x7f030190, 0x7f030191,
                0x7f030192, 0x7f030193, 0x7f030194
        };
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int FontFamily_fontProviderSystemFontFamily = 6;
        public static final int[] FontFamilyFont = {
                0x01010532, 0x01010533, 0x0101053f, 0x0101056f,
                0x01010570, 0x7f03018c, 0x7f030195, 0x7f030196,
                0x7f030197, 0x7f0303c7
        };

        private styleable() {
        }
    }

    public static final class xml {
        public static final int file_provider_paths = 0x7f130003;

        private xml() {
        }
    }
}
