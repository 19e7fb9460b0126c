/*
 * Holds one int, search_menu, set at class initialization, not inlined.
 */
package app.res2;

public final class MenuIds {
  public static final int search_menu;

  static {
    search_menu = 2131492864;
  }
}
