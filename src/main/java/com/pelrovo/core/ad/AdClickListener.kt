/*
 * Contract for receiving the AdItem a user clicked.
 */
package com.pelrovo.core.ad

interface AdClickListener {
    fun onClick(ad: AdItem)
}
