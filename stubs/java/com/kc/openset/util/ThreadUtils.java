// Stand-in for the OpenSet ad SDK (com.kc.openset): plain, delivers no ad; only the members the gm adapters use.
package com.kc.openset.util;

public class ThreadUtils {
    public static void runOnThread(Runnable task) {
        new Thread(task).start();
    }
}
