/*
 * Passes each latitude and longitude pair, in the same order, to the wrapped callback.
 */
package com.pelrovo.core.profile

internal class ParsedLocForwarder(
    private val callback: (Double, Double) -> Unit
) : (Double, Double) -> Unit {
    override fun invoke(latitude: Double, longitude: Double) {
        callback.invoke(latitude, longitude)
    }
}
