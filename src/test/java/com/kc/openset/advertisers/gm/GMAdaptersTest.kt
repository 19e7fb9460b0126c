package com.kc.openset.advertisers.gm

import com.kc.openset.ad.base.bridge.BaseAdBridge
import com.kc.openset.ad.config.AdapterType
import com.kc.openset.advertisers.bash.AdvertisersConfigBridge
import com.kc.openset.advertisers.gm.ct.GMCTTuBeAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class GMAdaptersTest {
    /**
     * The README's example, as the ad SDK loads this plug-in: GMConfig registers an adapter per ad
     * type, and each registered adapter's load path ends in the stand-in's no ad, which reaches
     * the listener the host set on it.
     */
    @Test
    fun readmeExampleLoadsEachRegisteredAdapter() {
        val config = GMConfig()
        config.initialize()
        config.addAdapter()
        config.init("appId", "appKey")
        config.start("appId", "appKey")
        val adapters = AdvertisersConfigBridge.getOriginalLoadConfigBeanList().map { it.sdkAdapterClass } +
            AdvertisersConfigBridge.getOriginalVideoContentConfigBeanList().map { it.sdkAdapterClass }
        val reports = mutableMapOf<Class<*>, String>()
        val done = CountDownLatch(adapters.size)
        for (type in adapters) {
            val adapter = type.getDeclaredConstructor().newInstance() as BaseAdBridge
            adapter.setLoadListener { code, message -> synchronized(reports) { reports[type] = "$code $message" }; done.countDown() }
            adapter.toLoadAd()
        }

        assertEquals(mapOf(
            AdapterType.ADAPTER_TYPE_BANNER to GMBannerAdapter::class.java,
            AdapterType.ADAPTER_TYPE_SPLASH to GMSplashAdapter::class.java,
            AdapterType.ADAPTER_TYPE_INTERSTITIAL to GMInterstitialAdapter::class.java,
            AdapterType.ADAPTER_TYPE_INTERSTITIAL_HORIZONTAL to GMInterstitialAdapter::class.java,
            AdapterType.ADAPTER_TYPE_FULL_VIDEO to GMFullAdapter::class.java,
            AdapterType.ADAPTER_TYPE_REWARD to GMRewardAdapter::class.java,
            AdapterType.ADAPTER_TYPE_NATIVE to GMNativeAdapter::class.java,
            AdapterType.ADAPTER_TYPE_DRAW_NATIVE to GMDrawNativeAdapter::class.java,
            AdapterType.ADAPTER_TYPE_NATIVE_VIEW to GMNativeViewAdapter::class.java,
        ), AdvertisersConfigBridge.getOriginalLoadConfigBeanList().associate { it.adapterType to it.sdkAdapterClass })
        assertEquals(GMCTTuBeAdapter::class.java, adapters.last())
        assertTrue("not every adapter reported: $reports", done.await(10, TimeUnit.SECONDS))
        for (type in adapters.toSet()) assertEquals(type.simpleName, "-1 no ad", reports[type])
    }

    /** The SDK's privacy questions are answered from the host's switches, which withhold everything here. */
    @Test
    fun controllerAnswersPrivacyFromHostSwitches() {
        val controller = GMController()
        for (allowed in listOf(controller.isCanUseLocation, controller.alist(), controller.isCanUseWifiState,
                controller.isCanUseAndroidId, controller.isCanUseWriteExternal, controller.isCanUsePhoneState))
            assertFalse(allowed)
        assertEquals(listOf("", "", "", ""), listOf(controller.devImei, controller.macAddress, controller.devOaid, controller.androidId))
        assertNull(controller.ttLocation)
        assertTrue(controller.isCanUsePermissionRecordAudio)
        val privacy = controller.mediationPrivacyConfig
        assertTrue(privacy.isLimitPersonalAds)
        assertFalse(privacy.isProgrammaticRecommend)
        assertFalse(privacy.isCanUseOaid)
        assertEquals(emptyList<String>(), privacy.customAppList)
        assertEquals(listOf(""), privacy.customDevImeis)
    }
}
