// Stand-in for Umeng update (com.umeng.update): checks nothing, offers no update.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
    public static void setSlotId(String slotId) {
    }

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    public static void update(Context context) {
    }
}
