package com.pelrovo.mapcore

import java.lang.ref.SoftReference

private var layoutRef: SoftReference<BaseMapLayout>? = null

/**
 * The Compose map screen on show, held as MapManager.mapFragment holds the View version's.
 */
var MapManager.mapLayout: SoftReference<BaseMapLayout>?
    get() = layoutRef
    set(value) {
        layoutRef = value
    }
