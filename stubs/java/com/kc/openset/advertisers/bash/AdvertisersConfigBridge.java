// Stand-in for the OpenSet ad SDK (com.kc.openset): plain, delivers no ad; only the members the gm adapters use.
package com.kc.openset.advertisers.bash;

public class AdvertisersConfigBridge {
    public static void addOriginalInitConfigBeanList(OriginalInitConfigBeanBridge bean) {
    }

    public static void addOriginalLoadConfigBeanList(OriginalLoadConfigBeanBridge bean) {
    }

    public static void addOriginalVideoContentConfigBeanList(OriginalVideoContentConfigBeanBridge bean) {
    }
}
