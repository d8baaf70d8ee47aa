/*
 * Moves a shared program cursor back by one on each click and redraws the program info for the new
 * entry. The index and the current program sit in Ref holders, so any listener given the same
 * holders sees the same position.
 */
package com.quaberio.iptvstreamerpro.shared.helpers

import android.content.Context
import android.util.Log
import android.view.View
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.XMLTVProgramTO

class PreviousProgramClickListener(
    private val context: Context?,
    private val view: View,
    private val asset: AssetTO,
    private val programs: List<XMLTVProgramTO>,
    private val programIndex: kotlin.jvm.internal.Ref.IntRef,
    private val program: kotlin.jvm.internal.Ref.ObjectRef<XMLTVProgramTO>
) : View.OnClickListener {

    override fun onClick(v: View) {
        val TAG = "MediaPlayer"
        Log.d(TAG, "previous program")
        
        // The index stops at the first entry, so at index 0 a click changes nothing and nothing is
        // redrawn.
        if (programIndex.element > 0) {
            programIndex.element -= 1
            program.element = programs[programIndex.element]
            PlayerHelper.bindProgramInfo(program.element, view, context, asset)
        }
    }
}
