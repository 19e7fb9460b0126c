/*
 * A single Handler bound to the main looper. It is @PublishedApi so public inline functions can
 * reach it.
 */
package com.pelrovo.core.utils

import android.os.Handler
import android.os.Looper

@PublishedApi
internal object MainHandler {

    val handler = Handler(Looper.getMainLooper())
}
