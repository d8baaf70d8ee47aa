/*
 * Function-type callback that dismisses the M3uFileBottomSheet passed to its constructor.
 */
package com.quaberio.iptvstreamerpro.mobile.dialog

class M3uSetUpViewsCallback(
    private val fragment: M3uFileBottomSheet
) : () -> Unit {
    override fun invoke() {
        fragment.dismiss()
    }
}
