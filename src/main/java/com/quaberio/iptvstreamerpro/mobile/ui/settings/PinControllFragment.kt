/*
 * Shows one step of the PIN flow on top of the shared PIN screen. It copies its navigation
 * arguments into inherited fields and sets motion transitions. The digits typed so far survive
 * recreation under the saved-state key "code". Moving to another step pushes a new instance of
 * this destination through ActionPinControllFragmentSelf, with the typed OTP passed as the entered
 * PIN.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quaberio.iptvstreamerpro.utils.navigateSafely
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.shared.ui.PinControlSharedFragment
import extensions.hide
import transitions.MotionTransition

class PinControllFragment : PinControlSharedFragment() {
    private val args: PinControllFragmentArgs by navArgs()
    private var code: String? = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The inherited fields are assigned before super.onCreateView runs, so they already hold
        // the arguments when the shared view is built.
        type = args.type
        enteredPIN = args.enteredPIN
        shouldRemovePINAfterVerification = args.shouldRemovePINAfterVerification
        isSearchPIN = args.isSearchPIN
        val view = super.onCreateView(inflater, container, savedInstanceState)
        enterTransition = MotionTransition(0, true).apply {
            duration = resources.getInteger(R.integer.reply_motion_duration_large).toLong()
        }
        returnTransition = MotionTransition(0, false).apply {
            duration = resources.getInteger(R.integer.reply_motion_duration_large).toLong()
        }

        binding?.apply {
            // The close button is hidden, but it still gets a listener that pops the back stack.
            closeButton.hide()
            closeButton.setOnClickListener {
                findNavController().popBackStack()
            }
        }

        // code starts as an empty string, so a first launch calls setOTP with it. After recreation
        // it holds the saved digits, or null if the key is missing, and in that case nothing is
        // restored.
        if(savedInstanceState != null)
            code = savedInstanceState.getString("code")

        code?.let {
            binding?.otpView?.setOTP(it)
        }

        return view
    }

    override fun switchPinStep(type: PinControlSharedFragment.Type, otp: String) {
        exitTransition = MotionTransition(0, true).apply {
            duration = resources.getInteger(R.integer.reply_motion_duration_large).toLong()
        }
        reenterTransition = MotionTransition(0, false).apply {
            duration = resources.getInteger(R.integer.reply_motion_duration_large).toLong()
        }
        // The typed OTP becomes the next step's enteredPIN. Both flags are reset to false whatever
        // this step received.
        val action =
            ActionPinControllFragmentSelf(type, otp, false, false)
        navigateSafely(findNavController(), action)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        val otp: String = binding?.run {
            otpView?.otp
        } ?: ""

        outState.putString("code", otp)
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
