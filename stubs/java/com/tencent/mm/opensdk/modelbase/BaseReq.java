// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): no WeChat app here; registerApp succeeds, sendReq sends nothing.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
