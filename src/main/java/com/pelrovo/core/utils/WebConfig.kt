/*
 * Holds the activity class that openWeb starts. It can be reassigned at runtime to change it.
 */
package com.pelrovo.core.utils

import com.pelrovo.core.activity.BaseWebActivity

object WebConfig {
    var defaultWebClass :Class<out BaseWebActivity> = BaseWebActivity::class.java
}
