// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): no WeChat app here; registerApp succeeds, sendReq sends nothing.
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {
    public WXWebpageObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;

    public WXMediaMessage(WXWebpageObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
