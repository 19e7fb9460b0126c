/*
 * Renders SplashLayout into the launched main activity with a listener of this test, then checks
 * the order of ad events and the skip-count labels. calls records each listener callback in order.
 * paused is Compose state read inside the composition, so a change to it makes the layout compose
 * again. Labels and clicks go through ComposeNodes over the activity's semantics nodes.
 */
package com.lantevel.locationmocker

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import com.lantevel.locationmocker.ComposeNodes.click
import com.lantevel.locationmocker.ComposeNodes.label
import com.lantevel.locationmocker.ComposeNodes.labels
import com.lantevel.locationmocker.ComposeNodes.nodes
import com.pelrovo.core.activity.SplashLayout
import com.pelrovo.core.ad.AdEventListener
import com.pelrovo.core.ad.AdItem
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Compose splash layout with its ad view, shown in the app's main activity. */
@RunWith(RobolectricTestRunner::class)
class SplashLayoutTest {
    /**
     * JUnit makes a new instance for each test, so calls starts empty every time.
     */
    private val calls = mutableListOf<String>()
    private val listener = object : AdEventListener {
        override fun onAdContainerReady() { calls.add("ready") }
        override fun onAdLoaded() { calls.add("loaded") }
        override fun noAd() { calls.add("noAd") }
        override fun onAdFinish() { calls.add("finish") }
    }
    private val paused = mutableStateOf(false)

    private fun show(ads: ArrayList<AdItem>): Activity {
        val activity = AppRunner.launch() as ComponentActivity
        // setContent replaces what the launched activity showed; paused.value is read in the
        // lambda, so a later change recomposes it.
        activity.setContent { SplashLayout(true, ads, paused.value, listener) }
        AppRunner.idle()
        return activity
    }

    @Test
    fun adCountsDownAndSkipFinishesOnce() {
        val ad = AdItem(JSONObject().put("title", "a").put("imgUrl", "https://localhost:1/a.png"))
        val activity = show(arrayListOf(ad, ad))
        val shown = labels(activity)
        assertTrue(shown.toString(), shown.containsAll(listOf("跳过 | 5s", "LocationMocker", "虚拟定位，一键模拟手机位置")))
        // This is compared as a set because the order of ready and loaded is fixed only after the
        // skip, below.
        assertEquals(setOf("loaded", "ready"), calls.toSet())
        // the count's delay runs on the coroutines' own clock, not the looper's
        Thread.sleep(1200)
        AppRunner.idle()
        assertTrue(labels(activity).contains("跳过 | 4s"))
        // The skip button is found by its label prefix, because the count in the label changes
        // every second.
        nodes(activity).first { it.label().startsWith("跳过") }.click()
        assertEquals(listOf("ready", "loaded", "finish"), calls)
        // the count runs on to 0 after the skip, and finish is not told again
        repeat(20) { if ("跳过 | 0s" !in labels(activity)) { Thread.sleep(300); AppRunner.idle() } }
        assertTrue(labels(activity).contains("跳过 | 0s"))
        assertEquals(listOf("ready", "loaded", "finish"), calls)
    }

    @Test
    fun noAdsTellsNoAdOnce() {
        show(arrayListOf())
        // Pausing after the empty list has been shown forces a recomposition, and noAd must still
        // appear only once.
        paused.value = true
        AppRunner.idle(1)
        assertEquals(listOf("ready", "noAd"), calls)
    }
}
