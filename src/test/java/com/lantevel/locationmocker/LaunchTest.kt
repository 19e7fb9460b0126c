/*
 * Checks that a plain launch from the launcher ends on the main screen and leaves its static map
 * manager set.
 */
package com.lantevel.locationmocker

import com.lantevel.locationmocker.activity.MainActivity
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    @Test
    fun launcherLeadsToMainActivity() {
        val activity = AppRunner.launch()
        // The message names the activity the launch ended on if it is not MainActivity.
        assertTrue("ended on $activity", activity is MainActivity)
        // the legacy pages reach the map through it
        assertNotNull(MainActivity.myMapMan)
    }
}
