// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): no WeChat app here; registerApp succeeds, sendReq sends nothing.
package com.tencent.mm.opensdk.modelmsg;

public class WXWebpageObject {
    public String webpageUrl;
}
