/*
 * Runs a mock location feed: subclasses supply firstLocation and nextLocation. startMock installs
 * the test provider with the first location, then a background loop pushes nextLocation through
 * SecUtils.refreshLM every two seconds. Each result goes to the shared handler and to
 * lastLocation. The companion holds state that every mocker shares: the isMocking flag, the last
 * location and a soft-referenced handler. Failures go to onMockError, which clears the flag,
 * removes the provider unless the error is the not-allowed one, and stops MockLocationService.
 */
package com.lantevel.locationmocker.mock

import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Handler
import android.os.Message
import com.pelrovo.core.utils.SecUtils
import com.lantevel.locationmocker.MockLocationService
import java.lang.ref.SoftReference
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import app.log.AppLogger

abstract class MockerInterface(val context: Context) {


    // this mocker's own loop: a stop or a later start ends it even when isMocking is set again
    @Volatile private var looping = 0

    abstract fun nextLocation(): Location

    abstract fun firstLocation(): Location

    /**
     * If the provider cleanup itself throws, that failure is only logged, so the service is still
     * stopped.
     */
    fun onMockError(e: Exception) {
        isMocking = false
        if (!(e.message ?: "").contains("not allowed to perform MOCK_LOCATION")) {
            try {
                SecUtils.cancelLM(context)
            } catch (e: Exception) {
                AppLogger.e(
                    "mock", "fail", e
                )
            }
        }
        val intent = Intent(context, MockLocationService::class.java)
        context.stopService(intent)
    }

    fun startMock() {
        try {
            val ori = firstLocation()
            SecUtils.initLM(context, ori)
            // Example: if looping is 3, this loop runs with loop = 4. A stopMock or another
            // startMock raises looping to 5, and this loop exits at its next check.
            val loop = ++looping
            doAsync {
                // The flag is set only once the background task starts, so isActive can still
                // return false just after startMock returns.
                isMocking = true
                while (isMocking && looping == loop) {
                    try {
                        this.apply {
                            val next = nextLocation()
                            val loc = SecUtils.refreshLM(context, next)
                            val msg = Message()
                            msg.what = 1
                            // arg1 tells the handler whether the location comes from auto mode
                            msg.arg1 = if (this@MockerInterface is AutoMode) 1 else 0
                            msg.obj = loc
                            handlerRef.get()?.sendMessage(msg)
                            lastLocation = loc
                        }

                    } catch (e: Exception) {
                        // Error handling is posted to the UI thread. This loop keeps running until
                        // it sees isMocking, which is cleared there, as false.
                        uiThread {
                            onMockError(e)
                        }
                    }
                    // The 2000 ms pause follows every pass, including one that failed.
                    Thread.sleep(2000)
                }

            }
        } catch (e: Exception) {
            // a leftover test provider is removed and mocking is started again
            if (e is IllegalArgumentException && (e.message ?: "").contains("Provider \"gps\" already exists")) {
                try {
                    SecUtils.cancelLM(context)
                    // When the retry succeeds, it takes the place of this start, so the return
                    // skips the failure message and the cleanup below.
                    startMock()
                    return
                } catch (e: Exception) {
                    onMockError(e)
                    return
                }
            }
            // Message 2 marks a failure during setup, before any update has been made.
            handlerRef.get()?.sendEmptyMessage(2)
            onMockError(e)
        }
    }

    fun stopMock() {
        // Message 0 is sent on every stop, even when no mock was running.
        handlerRef.get()?.sendEmptyMessage(0)
        looping++
        if (isMocking) {
            isMocking = false
            try {
                SecUtils.cancelLM(context)
            } catch (e: Exception) {
                AppLogger.e(
                    "mock", "fail", e
                )
            }
        }
    }

    companion object {
        var lastLocation: Location? = null
        var isMocking: Boolean = false
        /**
         * The SoftReference lets the handler be reclaimed; every send goes through ?. so messages
         * are dropped once get() returns null.
         */
        var handlerRef: SoftReference<Handler?> = SoftReference(null)

        fun setHandler(handler: Handler) {
            handlerRef = SoftReference(handler)
        }

        fun isActive(): Boolean {
            return isMocking
        }

    }


}
