package app.res2;

/**
 * Layout resource ids as int constants, one per name. Each value is pinned to the same number in
 * res/values/public.xml, so aapt's R and this class agree. They sit in their own run from
 * 0x7f0b0220, after app.core.LayoutIds, and rise in name order.
 */
public final class LayoutIds {
  public static final int base_map_fragment = 0x7f0b0220;
  public static final int favorite_dialog = 0x7f0b0221;
  public static final int favorite_fragment = 0x7f0b0222;
  public static final int favorite_item = 0x7f0b0223;
  public static final int fragment_container_layout = 0x7f0b0224;
  public static final int map_handler_dialog = 0x7f0b0225;
  public static final int mode_layout = 0x7f0b0226;
  public static final int offline_map_fragment = 0x7f0b0227;
  public static final int offline_map_item = 0x7f0b0228;
  public static final int search_result_item = 0x7f0b0229;
  public static final int search_result_layout = 0x7f0b022a;
}
