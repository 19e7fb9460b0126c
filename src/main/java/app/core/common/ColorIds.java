package app.core.common;

/**
 * 颜色ID
 */
public final class ColorIds {
    /**
     * Pinned to the same number in res/values/public.xml, so aapt's R and this class agree.
     */
    public static final int colorDarkTextDisableOrHint = 0x7f050200;  //禁用/提示文字颜色
}
