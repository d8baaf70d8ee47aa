/*
 * Runs a PIN entry screen with three steps: creating a PIN, confirming it, and verifying it. It
 * inflates and binds the views, then sets the title from `type`. It handles each finished entry
 * from the OTP view according to that same `type`. The NEW step passes the digits to the subclass
 * through `switchPinStep`. CONFIRM compares them with `enteredPIN` and, on a match, stores the PIN
 * and turns on the PIN-control flag in shared preferences. VERIFY checks the digits against the
 * stored PIN, then reports success through a fragment result, and optionally through saved state,
 * before closing.
 */
package com.quaberio.iptvstreamerpro.shared.ui

import android.content.Context.MODE_PRIVATE
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.edit
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import com.quaberio.iptvstreamerpro.R
import databinding.FragmentPinControlBinding
import extensions.hide
import extensions.show
import `in`.aabhasjindal.otptextview.OtpTextView
import widget.TextInputListener

/**
 * Subclasses choose how to move from NEW to CONFIRM, and they must set `type` and the flags before
 * the view is created.
 */
abstract class PinControlSharedFragment : Fragment() {
    /**
     * Holds a value only between `onCreateView` and `onDestroyView`, so every later access goes
     * through a null check.
     */
    var binding: FragmentPinControlBinding? = null
        private set

    /**
     * Read in `onCreateView` and again on every completed entry. Leaving it unset throws
     * `UninitializedPropertyAccessException` when the title is chosen.
     */
    lateinit var type: Type
    /**
     * Holds the PIN from the NEW step and is compared in CONFIRM. While it is null, no entry can
     * match, so CONFIRM only shows the error.
     */
    var enteredPIN: String? = null
    /**
     * Read only after a successful VERIFY. It turns the PIN-control flag off but leaves the stored
     * PIN in place.
     */
    var shouldRemovePINAfterVerification: Boolean = false
    /**
     * On a successful VERIFY, also writes true into the current back stack entry's saved state and
     * keeps this screen open instead of popping it.
     */
    var isSearchPIN: Boolean = false

    enum class Type {
        NEW,
        CONFIRM,
        VERIFY
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_pin_control, container, false)
        // Look up each required view, remembering which one is missing
        var missingId = R.id.closeButton
        val closeButton = ViewBindings.findChildViewById<ImageView>(view, R.id.closeButton)
        if (closeButton != null) {
            missingId = R.id.otp_view
            val otpView = ViewBindings.findChildViewById<OtpTextView>(view, R.id.otp_view)
            if (otpView != null) {
                missingId = R.id.pin_error
                val pinError = ViewBindings.findChildViewById<TextView>(view, R.id.pin_error)
                if (pinError != null) {
                    missingId = R.id.pin_title
                    val pinTitle = ViewBindings.findChildViewById<TextView>(view, R.id.pin_title)
                    if (pinTitle != null) {
                        // Casts the layout root, so a root that is not a `ConstraintLayout` throws
                        // `ClassCastException` here.
                        binding = FragmentPinControlBinding(
                            view as ConstraintLayout,
                            closeButton,
                            otpView,
                            pinError,
                            pinTitle
                        )
                        binding?.let {
                            val fragmentTitle = when (type) {
                                Type.NEW -> context?.getString(R.string.pincode_new)
                                Type.CONFIRM -> context?.getString(R.string.pincode_confirm)
                                Type.VERIFY -> context?.getString(R.string.pincode_enter)
                            }
                            it.pinTitle.text = fragmentTitle
                            it.pinError.hide()
                            // `append` receives the full entry, and each entry is handled only by
                            // the branch for the current `type`.
                            it.otpView.setOtpListener(object : TextInputListener {
                                override fun append(otp: String) {
                                    when (type) {
                                        // Nothing is stored at this step; the subclass decides how
                                        // `CONFIRM` is reached and what `enteredPIN` holds.
                                        Type.NEW -> switchPinStep(Type.CONFIRM, otp)
                                        Type.CONFIRM -> {
                                            if (otp == enteredPIN) {
                                                // Two separate edits: the PIN is written first, then
                                                // the flag that turns PIN control on.
                                                context?.getSharedPreferences(
                                                    context?.getString(R.string.shared_preferences),
                                                    MODE_PRIVATE
                                                )
                                                    ?.edit { putString(context?.getString(R.string.shared_preferences_my_pin)!!, otp) }
                                                context?.getSharedPreferences(
                                                    context?.getString(R.string.shared_preferences),
                                                    MODE_PRIVATE
                                                )
                                                    ?.edit { putBoolean(context?.getString(R.string.shared_preferences_pin_control)!!, true) }
                                                // Pops twice, once for this screen and once for the
                                                // back stack entry beneath it.
                                                findNavController().popBackStack()
                                                findNavController().popBackStack()
                                            } else {
                                                showPinError(this@PinControlSharedFragment)
                                            }
                                        }
                                        Type.VERIFY -> {
                                            // Gives null when no PIN has been saved, and that case
                                            // falls into the error branch below.
                                            val myPIN = context?.getSharedPreferences(
                                                context?.getString(R.string.shared_preferences),
                                                MODE_PRIVATE
                                            )?.getString(context?.getString(R.string.shared_preferences_my_pin), null)
                                            if (myPIN == null || myPIN != otp) {
                                                showPinError(this@PinControlSharedFragment)
                                            } else {
                                                context?.let { ctx ->
                                                    val resultContract =
                                                        bundleOf(ctx.getString(R.string.fragment_listener_pin_bundle_key) to true)
                                                    // Listeners on the parent fragment manager get the
                                                    // request key with the bundle value true. This
                                                    // happens on every successful verification, whatever
                                                    // `isSearchPIN` is.
                                                    parentFragmentManager.setFragmentResult(
                                                        ctx.getString(R.string.fragment_listener_pin_request_key),
                                                        resultContract
                                                    )
                                                    if (isSearchPIN) {
                                                        findNavController().currentBackStackEntry?.savedStateHandle?.set(
                                                            ctx.getString(R.string.fragment_listener_pin_bundle_key),
                                                            true
                                                        )
                                                    }
                                                    if (shouldRemovePINAfterVerification) {
                                                        ctx.getSharedPreferences(
                                                            ctx.getString(R.string.shared_preferences),
                                                            MODE_PRIVATE
                                                        ).edit {
                                                            putBoolean(ctx.getString(R.string.shared_preferences_pin_control), false)
                                                        }
                                                    }
                                                }
                                                // Sits outside `context?.let`, so the pop runs even
                                                // when the result above was not sent.
                                                if (!isSearchPIN) {
                                                    findNavController().popBackStack()
                                                }
                                            }
                                        }
                                    }
                                }

                                // Runs when the OTP view is cleared, and hides only the error
                                // text.
                                override fun clear() {
                                    binding?.pinError?.hide()
                                }
                            })
                        }
                        // Reached only after all four views were found, so `binding` has just been
                        // set.
                        return binding!!.root
                    }
                }
            }
        }
        // Reached when any lookup fails. The name reported is the first missing view, checked in
        // the order closeButton, otp_view, pin_error, pin_title.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so they are not held past the view's lifetime. Callbacks that
        // arrive later see a null binding and do nothing.
        binding = null
    }

    /**
     * Called only from the NEW step, always with `Type.CONFIRM` and the digits just entered.
     */
    abstract fun switchPinStep(currentStepType: Type, pin: String)

    companion object {
        // Plays the shake animation on the error text, shows it, and marks the OTP view as in
        // error. Each step is skipped when the fragment's binding is null.
        fun showPinError(fragment: PinControlSharedFragment) {
            fragment.binding?.pinError?.startAnimation(
                AnimationUtils.loadAnimation(fragment.activity?.applicationContext, R.anim.shake)
            )
            fragment.binding?.pinError?.show()
            fragment.binding?.otpView?.showError()
        }
    }
}
