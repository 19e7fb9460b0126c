package app.core;

/**
 * 布局ID
 */
public final class LayoutIds {
    /**
     * Every constant is a compile-time int with the upper half 0x7f0b. Each value is pinned to the
     * same number in res/values/public.xml, so the R that aapt makes agrees with this class. They
     * start at 0x7f0b0200, above the entries the libraries' layouts take, and rise in name order.
     */
    public static final int about_activity_content = 0x7f0b0200;
    public static final int about_activity_extra_layout = 0x7f0b0201;
    public static final int activity_base_about = 0x7f0b0202;
    public static final int activity_base_login = 0x7f0b0203;
    public static final int activity_base_register = 0x7f0b0204;
    public static final int activity_base_setting = 0x7f0b0205;
    public static final int activity_base_splash = 0x7f0b0206;
    public static final int activity_base_web = 0x7f0b0207;
    public static final int activity_recommend_ad = 0x7f0b0208;
    public static final int ad_banner_layout = 0x7f0b0209;
    public static final int ad_dialog_layout = 0x7f0b020a;
    public static final int base_dialog_layout = 0x7f0b020b;
    public static final int base_loading_dialog_layout = 0x7f0b020c;
    public static final int base_login_layout = 0x7f0b020d;
    public static final int base_register_layout = 0x7f0b020e;
    public static final int base_web_content = 0x7f0b020f;
    public static final int file_selector_activity = 0x7f0b0210;
    public static final int file_selector_item = 0x7f0b0211;
    public static final int item_recommend_ad = 0x7f0b0212;
    public static final int statement_dialog_content = 0x7f0b0213;
}
