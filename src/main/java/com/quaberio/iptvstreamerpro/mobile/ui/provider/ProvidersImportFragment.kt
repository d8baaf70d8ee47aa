/*
 * Entry screen for importing providers. It offers two buttons and opens ProvidersForm with a type
 * argument chosen by the caller.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.provider

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.quaberio.iptvstreamerpro.utils.navigateSafely
import androidx.navigation.fragment.findNavController
import com.google.android.material.transition.MaterialFadeThrough
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.activities.ViewActionListener
import com.quaberio.iptvstreamerpro.mobile.ui.listdetail.DetailFragment
import kotlin.jvm.internal.Ref

class ProvidersImportFragment : DetailFragment() {

    companion object {
        const val DEFAULT_CODE: Int = 0
    }

    /**
     * The fade transitions are set before navigating, so they apply when this fragment exits and
     * when it comes back; type reaches ProvidersForm as its nav argument.
     */
    fun openProvidersForm(type: Int) {
        exitTransition = MaterialFadeThrough()
        reenterTransition = MaterialFadeThrough()
        val action = ProvidersImportToFormAction(type)
        navigateSafely(findNavController(), action)
    }

    override fun createDetailView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val inflatedView = inflater.inflate(R.layout.fragment_providers_import, container, false)

        // The layout must contain button1 and button2, or the non-null assertions throw.
        val fileButton: Button = inflatedView.findViewById(R.id.button1)!!
        val dropboxButton: Button = inflatedView.findViewById(R.id.button2)!!

        // The first button is routed through ViewActionListener with code 2.
        fileButton.setOnClickListener(ViewActionListener(this, 2))

        dropboxButton.setOnClickListener(
            ProvidersActionClickListener(DEFAULT_CODE, this)
        )

        dropboxButton.requestLayout()

        // IntRef gives the pre-draw listener a mutable int it can keep across calls for this
        // button.
        val ref = Ref.IntRef()
        dropboxButton.viewTreeObserver.addOnPreDrawListener(
            LineCountPreDrawListener(ref, dropboxButton)
        )

        return inflatedView
    }

    override fun getTitleResId(): Int? = R.string.m3u_import

    /**
     * Flags this as the guide import screen; ProvidersForm returns false.
     */
    override fun isGuideImportScreen(): Boolean = true
}
