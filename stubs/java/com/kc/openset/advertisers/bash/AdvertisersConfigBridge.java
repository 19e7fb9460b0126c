// Stand-in for the OpenSet ad SDK (com.kc.openset): plain, delivers no ad; only the members the gm adapters use.
package com.kc.openset.advertisers.bash;

import java.util.ArrayList;
import java.util.List;

/** Keeps what each advertiser's config registers, for the host to read. */
public class AdvertisersConfigBridge {
    private static final List<OriginalInitConfigBeanBridge> INIT_BEANS = new ArrayList<>();
    private static final List<OriginalLoadConfigBeanBridge> LOAD_BEANS = new ArrayList<>();
    private static final List<OriginalVideoContentConfigBeanBridge> VIDEO_CONTENT_BEANS = new ArrayList<>();

    public static void addOriginalInitConfigBeanList(OriginalInitConfigBeanBridge bean) {
        INIT_BEANS.add(bean);
    }

    public static void addOriginalLoadConfigBeanList(OriginalLoadConfigBeanBridge bean) {
        LOAD_BEANS.add(bean);
    }

    public static void addOriginalVideoContentConfigBeanList(OriginalVideoContentConfigBeanBridge bean) {
        VIDEO_CONTENT_BEANS.add(bean);
    }

    public static List<OriginalInitConfigBeanBridge> getOriginalInitConfigBeanList() {
        return INIT_BEANS;
    }

    public static List<OriginalLoadConfigBeanBridge> getOriginalLoadConfigBeanList() {
        return LOAD_BEANS;
    }

    public static List<OriginalVideoContentConfigBeanBridge> getOriginalVideoContentConfigBeanList() {
        return VIDEO_CONTENT_BEANS;
    }
}
