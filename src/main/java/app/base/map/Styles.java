package app.base.map;

/**
 * 样式ID
 */
public final class Styles {
    /**
     * Pinned to the same number in res/values/public.xml, so aapt's R and this class agree.
     */
    public static final int BottomDialog = 0x7f110600;  //底部弹出的对话框
}
