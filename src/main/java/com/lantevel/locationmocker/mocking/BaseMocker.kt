/*
 * Drives a mock GPS feed. A subclass supplies a start location and each next location; start
 * registers the mock provider with the start location, then a background loop pushes the next
 * location every two seconds. The companion holds state shared by all mockers: the mocking flag, a
 * softly held UI Handler and the last pushed location. Each push sends message what=1 to the
 * handler, stop sends 0 and a failed start sends 2, so init must supply the handler before start
 * for any message to arrive.
 */
package com.lantevel.locationmocker.mocking

import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Handler
import android.os.Message
import app.log.AppLogger
import com.pelrovo.core.utils.SecUtils
import com.lantevel.locationmocker.MockLocationService
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.lang.ref.SoftReference

abstract class BaseMocker(var mContext: Context) {
    companion object {
        const val MOCK_ACTION = "mock_action"
        const val MOCK_ACTION_SINGLE = 1
        const val MOCK_ACTION_ROUTE_LOCATION = 2
        const val MOCK_ACTION_ROUTE_LATLNG = 3
        const val MOCK_ROUTE = "mock_route"
        const val MOCK_LOC = "mock_location"
        /**
         * Shared by every mocker: setting it false ends every running loop at its next check.
         */
        private  var mocking: Boolean = false
        /**
         * Once the referent is cleared, get() returns null and the safe calls skip sending.
         */
        private var handlerRef: SoftReference<Handler> = SoftReference<Handler>(null)
        /**
         * The location returned by refreshLM, updated after each successful push.
         */
        private var currentLoc:Location?= null
        fun isMocking() = mocking
        fun init(handler: Handler) {
            setMHandler(SoftReference<Handler>(handler))
        }

        fun setCurrentLoc(location: Location?) {
            currentLoc = location
        }
        fun getCurrentLoc() = currentLoc
        fun getMHandler() = handlerRef
        fun setMHandler(handler: SoftReference<Handler>) {
            handlerRef = handler
        }
        fun getMocking() = mocking
        fun setMocking(mocking: Boolean) {
            Companion.mocking = mocking
        }
    }
    // this mocker's own loop: a stop or a later start ends it even when mocking is set again
    @Volatile private var looping = 0
    abstract fun getStartMockLocation():Location
    abstract fun getNextMockLocation():Location
    /**
     * Clears the shared flag and cancels the mock provider, unless the message says the app may
     * not perform MOCK_LOCATION. It then stops MockLocationService; a failure while cancelling is
     * only logged.
     */
    fun mockFailed(e:Exception) {
        setMocking(false)
        if(!(e.message?:"").contains("not allowed to perform MOCK_LOCATION")){
            try {
                SecUtils.cancelLM(mContext)
            }catch (e:Exception){
                AppLogger.e("mock","fail",e)
            }
        }
        val intent = Intent(mContext, MockLocationService::class.java)
        mContext.stopService(intent)
    }
    fun start() {
        try {
            val location: Location = getStartMockLocation()
            SecUtils.initLM(mContext, location)
            // Taken only after initLM succeeds. For example, a first start gives loop 1, stop
            // raises looping to 2 so loop 1 exits, and the next start runs as loop 3.
            val loop = ++looping
            // push a new mock location every 2 seconds until mocking is switched off
            doAsync {
                // Set inside the background block, so isMocking can still report false briefly
                // after start returns.
                setMocking(true)
                while (getMocking() && looping == loop) {
                    try {
                        val newLoc = getNextMockLocation()
                        val loc:Location = SecUtils.refreshLM(mContext, newLoc)

                        val msg = Message()
                        msg.what = 1
                        // arg1 is 1 for a FixedLocationMocker and 0 for any other subclass.
                        msg.arg1 = if(this@BaseMocker is FixedLocationMocker) 1 else 0
                        msg.obj = loc
                        getMHandler()?.get()?.sendMessage(msg)
                        setCurrentLoc(loc)
                    }catch (e: Exception){
                        // mockFailed runs on the UI thread and clears mocking, which ends this
                        // loop at a later check.
                        uiThread{
                            mockFailed(e)
                        }
                    }
                    // The sleep follows every attempt, failed or not, so a stop takes effect
                    // within about two seconds.
                    Thread.sleep(2000L)
                }
            }
        } catch (e: Exception) {
            // a "gps" provider that is already registered gets cancelled and mocking starts again
            if (e !is IllegalArgumentException || e.message?.contains("Provider \"gps\" already exists") != true) {
                // Message 2 tells the handler that start failed.
                getMHandler()?.get()?.sendEmptyMessage(2)
                mockFailed(e)
            }else{
                try{
                    SecUtils.cancelLM(mContext)
                    // start catches every Exception itself, so the catch below only receives
                    // failures from cancelLM, and a repeated duplicate-provider error makes start
                    // recurse again.
                    start()
                }catch (ex: Exception){
                    mockFailed(ex)
                }
            }
        }
    }

    /**
     * Sends 0 and bumps looping in every case, so this mocker's loop ends even when mocking was
     * already false. The provider is cancelled only when the shared flag was still set.
     */
    fun stop() {
        getMHandler()?.get()?.sendEmptyMessage(0)
        looping++
        if (getMocking()) {
            setMocking(false)
            try {
                SecUtils.cancelLM(mContext)
            }catch (e:Exception){
                AppLogger.e("mock","fail",e)
            }
        }
    }
}
