// Stand-in for the OpenSet ad SDK (com.kc.openset): plain, delivers no ad; only the members the gm adapters use.
package com.kc.openset.advertisers.bash;

import android.app.Activity;

public abstract class BaseInit {
    public static BaseInit getInstance(Class<? extends BaseInit> type) {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public abstract void init(String appId, String appKey);

    public abstract void start(String appId, String appKey);

    public abstract void startTestTool(Activity activity);

    public abstract String getCurrentVersion();

    protected void startInit(String advertisers) {
    }

    protected void initSuccess(String advertisers) {
    }

    protected void starting(String advertisers) {
    }

    protected void startSuccess(String advertisers) {
    }

    protected void startFail(String advertisers) {
    }
}
