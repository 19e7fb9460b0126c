/*
 * Receives a loaded list of ads, typed as any AdItem subclass.
 */
package com.pelrovo.core.ad

interface AdLoadListener {
    fun onADLoad(list: ArrayList<out AdItem>)
}
