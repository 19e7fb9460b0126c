/*
 * Builds the splash screen as a column that fills the screen: an upper area taking all leftover
 * height, and a bottom row with the launcher icon, app name and summary. The upper area stacks a
 * platform RelativeLayout container under an optional SplashAdViewCompose. The same adListener
 * goes both to the container's readiness callback and to SplashAdViewCompose. The container
 * carries the fixed id splash_ad_view, so code that looks views up by that id can reach it once it
 * is in the hierarchy.
 */
package com.pelrovo.core.activity

import android.view.View
import android.widget.RelativeLayout
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.ViewCompat
import com.pelrovo.core.R
import com.pelrovo.core.ad.AdEventListener
import com.pelrovo.core.ad.AdItem
import com.pelrovo.core.ad.SplashAdViewCompose

/**
 * showMySplashAd decides whether SplashAdViewCompose is composed at all; adList and paused reach
 * it only in that case. With adListener left null, the container's ready callback does nothing.
 */
@Composable
fun SplashLayout(
    showMySplashAd: Boolean,
    adList: ArrayList<AdItem>,
    paused: Boolean = false,
    adListener: AdEventListener? = null
) {
    // The ad Box uses weight(1f), so it gets whatever height remains after the logo row is
    // measured at its natural size.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // 广告区域
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // Compose calls the factory only once, when this AndroidView enters composition, and
            // no update block is given. The listener captured then is the one that receives
            // onAdContainerReady, even if a later recomposition passes a different one.
            AndroidView(
                factory = { context ->
                    RelativeLayout(context).apply {
                        // Alpha is zero, so the container is fully transparent and adds no
                        // background of its own.
                        setBackgroundColor(0x00000000)
                        layoutParams = RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT
                        )
                        id = R.id.splash_ad_view

                        // Notify the listener once the ad container is attached to a window
                        // The factory runs on a freshly built view, so it is usually not attached
                        // yet. The ready callback is then deferred until attachment, and the ad
                        // code is never handed a detached container.
                        if (ViewCompat.isAttachedToWindow(this)) {
                            adListener?.onAdContainerReady()
                        } else {
                            val attachListener = object : View.OnAttachStateChangeListener {
                                override fun onViewAttachedToWindow(v: View) {
                                    // The listener removes itself before calling back, so
                                    // onAdContainerReady fires on the first attachment only; a
                                    // later detach and reattach does not call it again.
                                    removeOnAttachStateChangeListener(this)
                                    adListener?.onAdContainerReady()
                                }

                                override fun onViewDetachedFromWindow(v: View) {}
                            }
                            addOnAttachStateChangeListener(attachListener)
                        }
                    }
                }
            )

            // Declared after the AndroidView in the same Box, so it is drawn above the container,
            // anchored top-start.
            if (showMySplashAd) {
                SplashAdViewCompose(
                    adList = adList,
                    paused = paused,
                    adListener = adListener
                )
            }
        }

        // 底部 Logo 区域
        Row(
            modifier = Modifier.padding(top = 16.dp, bottom = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Image(
                painter = painterResource(R.mipmap.ic_launcher_normal),
                contentDescription = "",
                modifier = Modifier.size(64.dp)
            )

            Column(
                modifier = Modifier.padding(start = 10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The name sits 4dp below the row's top edge at 24sp, and the summary follows 8dp
                // lower at 16sp.
                Text(
                    text = stringResource(R.string.app_name),
                    modifier = Modifier.padding(top = 4.dp),
                    color = colorResource(R.color.colorDarkText),
                    fontSize = 24.sp
                )
                Text(
                    text = stringResource(R.string.app_summary),
                    modifier = Modifier.padding(top = 8.dp),
                    color = colorResource(R.color.colorDarkTextSecondaryOrIcon),
                    fontSize = 16.sp
                )
            }
        }
    }
}

/**
 * 数据、状态、回调 虚拟创建实例
 */
@Preview(showSystemUi = true, showBackground = true)
@Composable
fun PreviewSplashLayout() {
    // With the ad off and an empty list, the preview shows only the transparent container area and
    // the logo row.
    SplashLayout(showMySplashAd = false, adList = arrayListOf())
}
