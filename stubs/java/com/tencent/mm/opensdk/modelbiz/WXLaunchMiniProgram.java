// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): no WeChat app here; registerApp succeeds, sendReq sends nothing.
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXLaunchMiniProgram {
    public static class Req extends BaseReq {
        public String userName;
        public String path;
        public int miniprogramType;
    }
}
