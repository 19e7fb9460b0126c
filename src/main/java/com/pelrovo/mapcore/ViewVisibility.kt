/*
 * Extension that toggles a view between VISIBLE and GONE, so hidden views free their space.
 */
package com.pelrovo.mapcore

import android.view.View

fun View.show(show: Boolean) {
    visibility = if (show) View.VISIBLE else View.GONE
}
