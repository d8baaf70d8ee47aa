/*
 * PIN entry screen for the TV interface, built on PinControlSharedFragment. onCreateView copies
 * type and enteredPIN from the navigation arguments into the shared fields before calling the base
 * onCreateView, so the shared code already has them while it sets up. switchPinStep moves to
 * another step by opening this same screen again with the new type and the code entered so far.
 */
package com.quaberio.iptvstreamerpro.tv.ui.pin

import android.app.Instrumentation
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import com.quaberio.iptvstreamerpro.utils.navigateSafely
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.shared.ui.PinControlSharedFragment
import com.quaberio.iptvstreamerpro.shared.ui.PinControlSharedFragment.Type
import com.quaberio.iptvstreamerpro.tv.activities.TvActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PinControlFragment : PinControlSharedFragment() {

    private val args: PinControlFragmentArgs by navArgs()

    /**
     * The removal flag is always passed as false when the step changes, so it is not copied from
     * the current arguments.
     */
    override fun switchPinStep(type: Type, otp: String) {
        findNavController()
            .navigateSafely(
                ActionPinControlFragmentSelf(
                    type,
                    otp,
                    false
                )
            )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        type = args.type
        enteredPIN = args.enteredPIN

        val v = super.onCreateView(inflater, container, savedInstanceState)

        (activity as? TvActivity)?.setFragmentTitle("")
        (activity as? TvActivity)?.setBackgroundImage(R.color.dark)

        return v
    }

    override fun onDestroyView() {
        // When the step is not NEW, leaving the screen restores the activity's background image
        // and hides the soft keyboard linked to this view's window.
        if (args.type != Type.NEW) {
            (activity as? TvActivity)?.loadBackgroundImage()
            val m = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            m?.hideSoftInputFromWindow(view?.windowToken, 0)
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding
        binding?.otpView?.requestFocus()
        // Workaround: press D-pad center on the focused PIN field so keyboard input starts there
        CoroutineScope(Dispatchers.IO).launch {
            // sendKeyDownUpSync blocks until the event is handled, so it runs on an IO coroutine
            // rather than the main thread. Any exception is swallowed, and the field then keeps
            // focus without the press.
            val inst = Instrumentation()
            try {
                inst.sendKeyDownUpSync(KeyEvent.KEYCODE_DPAD_CENTER)
            } catch (e: Exception) {
            }
        }
    }
}
