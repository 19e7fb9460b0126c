// Stand-in for Umeng update (com.umeng.update): checks nothing, offers no update.
package com.umeng.update;

public class UpdateConfig {
    public static void setDebug(boolean debug) {
    }
}
