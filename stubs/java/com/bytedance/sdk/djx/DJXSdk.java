// Stand-in for the ByteDance short-video content SDK (com.bytedance.sdk.djx): only the presence probe.
package com.bytedance.sdk.djx;

public class DJXSdk {
    public static int a;
}
