/*
 * Function-type callback that dismisses the XmltvFileBottomSheet passed to its constructor.
 */
package com.quaberio.iptvstreamerpro.mobile.dialog

class GuidesSetUpViewsCallback(
    private val fragment: XmltvFileBottomSheet
) : () -> Unit {
    override fun invoke() {
        fragment.dismiss()
    }
}
