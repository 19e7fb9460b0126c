/*
 * Cycles through a list of ad items on a ten-second timer, showing the current item's image with
 * AdViewCompose and passing taps to AdManager.onAdClick. The index state and the timer coroutine
 * are both keyed on the list instance, so a new list restarts both.
 */
package com.pelrovo.core.ad

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import kotlinx.coroutines.delay
import org.json.JSONObject
import kotlin.random.Random

@Composable
fun BannerAdViewCompose(adList: ArrayList<AdItem>, modifier: Modifier = Modifier) {
    // This also keeps Random.nextInt below from getting a bound of zero, which throws.
    if (adList.isEmpty()) return
    var adIndex by remember(adList) { mutableStateOf(0) }
    LaunchedEffect(adList) {
        delay(10 * 1000)
        while (true) {
            // A repeat draw keeps the current ad for another ten seconds, so a one-item list never
            // changes.
            val tempIndex = Random.nextInt(adList.size)
            if (tempIndex != adIndex) {
                adIndex = tempIndex
            }
            delay(10 * 1000)
        }
    }
    // The click lambda reads adIndex when tapped, so the report names the ad then on screen.
    AdViewCompose(adList[adIndex].imgUrl, modifier.clickable {
        AdManager.onAdClick(adList[adIndex])
    })
}

@Preview
@Composable
fun PreviewBannerAd() {
    BannerAdViewCompose(arrayListOf(AdItem(JSONObject())))
}
