package com.pelrovo.core.ad

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import org.json.JSONObject
import kotlin.random.Random
import app.log.AppLogger

@Preview
@Composable
fun PreviewSplashAd() {
    val list = arrayListOf<AdItem>()
    list.add(AdItem(JSONObject()))
    SplashAdViewCompose(list)
}

@Composable
fun SplashAdViewCompose(
    adList: ArrayList<AdItem>,
    modifier: Modifier = Modifier,
    paused: Boolean = false,
    adListener: AdCallback? = null
) {
    // Returning here also keeps Random.nextInt away from size 0, where it would throw.
    if (adList.isEmpty()) {
        LaunchedEffect(adList) { adListener?.noAd() }
        Box(
            modifier = Modifier
        ) { }
        return
    } else {
        LaunchedEffect(adList) { adListener?.onAdLoaded() }
    }

    var remainSeconds = remember { mutableStateOf(5) }
    // 跳过 and the end of the count both finish the ad; the listener is told only the first time.
    val finished = remember { mutableStateOf(false) }
    fun finish() {
        if (!finished.value) {
            finished.value = true
            adListener?.onAdFinish()
        }
    }

    // Counts down once per second unless paused, then finishes the ad
    LaunchedEffect(paused) {
        while (remainSeconds.value > 0) {
            AppLogger.i("ssss","cut")
            // Changing paused restarts this effect, and the remembered count carries over.
            if (paused) {
                delay(1000)
            } else {
                delay(1000)
                remainSeconds.value -= 1
            }
        }
        finish()
    }
    // The index is drawn once per list and kept across the countdown's recompositions, so the
    // shown ad and the click handler stay on the same entry.
    val randomIndex = remember(adList) { Random.nextInt(adList.size) }
    Box(modifier = modifier) {
        AdViewCompose(adList[randomIndex].imgUrl, Modifier.fillMaxSize().clickable {
            AdManager.onAdClick(adList[randomIndex])
        })
        val seconds = remainSeconds.value

        Text(
            "跳过 | ${seconds}s", modifier = Modifier
                .padding(top = 48.dp, end = 20.dp)
                .align(Alignment.TopEnd)
                .background(Color(22, 22, 22, 80), RoundedCornerShape(15.dp))
                .border(1.dp, Color.White, RoundedCornerShape(15.dp))
                .padding(8.dp)
                .clickable {
                    finish()
                }, color = Color.White
        )
    }
}
