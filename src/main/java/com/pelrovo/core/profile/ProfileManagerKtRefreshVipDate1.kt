/*
 * Adapts the VIP query result for refreshVipDate: the status flag is dropped and only a positive
 * date is passed on.
 */
package com.pelrovo.core.profile

internal class ProfileManagerKtRefreshVipDate1(
    private val onDate: (Long) -> Unit
) : (Boolean, Long) -> Unit {
    override fun invoke(status: Boolean, date: Long) {
        if (date > 0) {
            onDate.invoke(date)
        }
    }
}
