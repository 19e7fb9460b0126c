/*
 * Stores one ignored update version code in private SharedPreferences, which init loads lazily
 * before each read or write.
 */
package com.pelrovo.andsdk.update;

import android.content.Context;
import android.content.SharedPreferences;

class Preference {
    public static final String KEY_IGNORED_VERSION = "app_first";

    private static SharedPreferences sharedPreferences;


    private static void init(Context context) {
        if (null == sharedPreferences) {
            sharedPreferences = context.getSharedPreferences("andsdk.update", Context.MODE_PRIVATE);
        }
    }

    public static boolean isIgnore(Context context, int versionCode) {
        init(context);
        // Reads -1 when nothing was saved; a later saveIgnore replaces the previous value.
        int ignoreVersion = sharedPreferences.getInt(KEY_IGNORED_VERSION, -1);
        return ignoreVersion == versionCode;
    }

    public static void saveIgnore(Context context, int versionCode) {
        init(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        //忽略某个版本的更新
        editor.putInt(KEY_IGNORED_VERSION, versionCode);
        // commit writes synchronously, so the value is saved when this returns.
        editor.commit();
    }
}
