package com.quaberio.iptvstreamerpro.tv.ui.player

import com.quaberio.iptvstreamerpro.tv.listeners.PlayerOptionListener
import kotlin.jvm.internal.Ref

/**
 * The sheet is read through a mutable reference, so it may be null when an option arrives.
 */
class SheetOptionListener(
    private val fragment: PlayerFragment,
    private val sheetRef: Ref.ObjectRef<com.google.android.material.bottomsheet.BottomSheetDialog?>
) : PlayerOptionListener {

    /** Selects the subtitle track and closes the sheet. */
    override fun onOptionSelected(selectedOption: Int) {
        fragment.mediaPlayer?.setSpuTrack(selectedOption)
        sheetRef.element?.dismiss()
    }

    /** Selects the audio track and closes the sheet. */
    override fun onOptionConfirmed(selectedOption: Int) {
        fragment.mediaPlayer?.setAudioTrack(selectedOption)
        sheetRef.element?.dismiss()
    }
}
