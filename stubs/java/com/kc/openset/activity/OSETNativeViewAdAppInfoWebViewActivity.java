// Stand-in for the OpenSet ad SDK (com.kc.openset): plain, delivers no ad; only the members the gm adapters use.
package com.kc.openset.activity;

import android.app.Activity;

/** Intent target for the app-info pages (extras url, isHtml, appName, urlType); shows nothing. */
public class OSETNativeViewAdAppInfoWebViewActivity extends Activity {
}
