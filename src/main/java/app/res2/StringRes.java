package app.res2;

/**
 * String resource ids as int constants. The value is pinned to the same number in
 * res/values/public.xml, so aapt's R and this class agree.
 */
public final class StringRes {
  public static final int search_in_city_hint = 0x7f100200;
}
