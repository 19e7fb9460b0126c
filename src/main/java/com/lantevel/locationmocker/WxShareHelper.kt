/*
 * Builds and sends WeChat requests through one IWXAPI. It makes web-page share messages and sends
 * them to a chat or the timeline, and it launches mini-programs for ads. getWebpageMessage
 * produces a message that sendToSession or sendToTimeLine wraps, through sendToWx, in a
 * SendMessageToWX request with the chosen scene.
 */
package com.lantevel.locationmocker

import android.content.Context
import android.graphics.BitmapFactory
import com.pelrovo.core.ad.AdItem
import com.pelrovo.core.ad.MiniProgramOpener
import com.pelrovo.core.utils.toByteArray
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Wraps one IWXAPI registered under the given app id. App passes it to AdManager as the opener
 * for mini-program ads.
 */
class WxShareHelper(context: Context, wxAppId: String) : MiniProgramOpener {
    var wxApi: IWXAPI
    var context: Context

    init {
        // Registered in init, so the app id is in place before any request is sent.
        wxApi = WXAPIFactory.createWXAPI(context, wxAppId)
        wxApi.registerApp(wxAppId)
        this.context = context
    }

    fun getWebpageMessage(url: String, title: String, desc: String): WXMediaMessage {
        //初始化一个WXWebpageObject，填写url
        val webpage = WXWebpageObject()
        webpage.webpageUrl = url
        //用WXWebpageObject对象初始化一个WXMediaMessage对象
        val msg = WXMediaMessage(webpage)
        msg.title = title
        msg.description = desc
        //缩略图使用应用图标
        val thumb = BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher_round)
        // Every shared page gets the same round launcher icon as its thumbnail, converted through
        // the toByteArray extension.
        msg.thumbData = thumb.toByteArray()

        return msg
    }

    fun sendToSession(msg: WXMediaMessage) {
        sendToWx(msg, SendMessageToWX.Req.WXSceneSession)
    }

    fun sendToTimeLine(msg: WXMediaMessage) {
        sendToWx(msg, SendMessageToWX.Req.WXSceneTimeline)
    }

    /**
     * The scene is passed through unchecked. The result of sendReq is dropped, so callers cannot
     * tell whether WeChat accepted the request.
     */
    fun sendToWx(msg: WXMediaMessage, scene: Int) {
        val req = SendMessageToWX.Req()
        req.message = msg
        req.scene = scene
        wxApi.sendReq(req)
    }

    override fun openMiniProgram(adBean: AdItem) {
        val launchMiniProgramReq = WXLaunchMiniProgram.Req()
        // The ad's mini-program id fills userName. Path and type are copied from the same ad item.
        launchMiniProgramReq.userName = adBean.miniProgramId
        launchMiniProgramReq.path = adBean.miniProgramPath //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        launchMiniProgramReq.miniprogramType = adBean.miniProgramType
        wxApi.sendReq(launchMiniProgramReq)
    }

}
