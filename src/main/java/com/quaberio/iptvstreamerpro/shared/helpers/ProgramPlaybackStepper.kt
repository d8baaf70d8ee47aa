/*
 * Lets swipes step through the program list: a left swipe moves to the next program and a right
 * swipe moves to the previous one, redrawing the program info after each move. The index and
 * current program sit in Ref holders, so any listener given the same holders stays in step.
 */
package com.quaberio.iptvstreamerpro.shared.helpers

import android.content.Context
import android.view.View
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.XMLTVProgramTO
import com.quaberio.iptvstreamerpro.utils.SwipeGestureTouchListener

class ProgramPlaybackStepper(
    private val context: Context?,
    private val view: View,
    private val asset: AssetTO,
    private val programs: List<XMLTVProgramTO>,
    private val programIndex: kotlin.jvm.internal.Ref.IntRef,
    private val program: kotlin.jvm.internal.Ref.ObjectRef<XMLTVProgramTO>
) : SwipeGestureTouchListener(context) {

    override fun onSwipeLeft() {
        // At the last index a left swipe does nothing, so the index never passes programs.size -
        // 1.
        if (programIndex.element < programs.size - 1) {
            programIndex.element += 1
            program.element = programs[programIndex.element]
            PlayerHelper.bindProgramInfo(program.element, view, context, asset)
        }
    }

    override fun onSwipeRight() {
        // At index 0 a right swipe does nothing, so the index never drops below zero.
        if (programIndex.element > 0) {
            programIndex.element -= 1
            program.element = programs[programIndex.element]
            PlayerHelper.bindProgramInfo(program.element, view, context, asset)
        }
    }
}
