// Stand-in for the OpenSet ad SDK (com.kc.openset): plain, delivers no ad; only the members the gm adapters use.
package com.kc.openset.advertisers.bash;

import android.app.Activity;

public abstract class BaseConfig {
    public abstract void initialize();

    public abstract void addAdapter();

    public abstract String getCurrentVersion();

    public abstract void init(String appId, String appKey);

    public abstract void start(String appId, String appKey);

    public abstract void startTestTool(Activity activity);
}
